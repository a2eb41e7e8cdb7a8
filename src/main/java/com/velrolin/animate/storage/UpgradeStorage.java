/*
 * Holds one UpgradeData; hasUpgradeData reports whether it has been set.
 */
package com.velrolin.animate.storage;

import com.velrolin.animate.storage.beans.UpgradeData;

public class UpgradeStorage {

    public UpgradeData upgradeData;

    // 是否拥有升级数据
    public boolean hasUpgradeData() {
        return (null != upgradeData);
    }

}
