/*
 * Wrapper of a state string and one UpgradeData.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class UpgradeResult extends Jsonable  {
    public String state;
    public UpgradeData data;
}
