/*
 * Holds at most one Drama in a public field; hasDrama reports whether it is set.
 */
package com.velrolin.animate.storage;

import com.velrolin.animate.storage.beans.Drama;

/**
 * 缓存对象
 */
public class DramaStorage {

    public Drama drama;

    // 是否拥有详情数据
    public boolean hasDrama() {
        return (null != drama);
    }
}
