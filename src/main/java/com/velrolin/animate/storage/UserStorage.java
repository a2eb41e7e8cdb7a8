/*
 * Holds the current UserInfo; clearUser sets it to null, so hasUserInfo then returns false.
 */
package com.velrolin.animate.storage;

import com.velrolin.animate.storage.beans.UserInfo;

/**
 * 缓存对象
 */
public class UserStorage {

    public UserInfo userInfo;

    // 是否拥有用户数据
    public boolean hasUserInfo() {
        return null != userInfo;
    }

    public void clearUser() {
        userInfo = null;
    }
}
