/*
 * Login-finished event that exposes a UserInfo through a read-only getter.
 */
package com.velrolin.animate.otto;

import com.velrolin.animate.storage.beans.UserInfo;

public class LoginFinishEvent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
