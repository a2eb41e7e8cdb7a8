/*
 * Login outcomes. On success, the managers here fill in the user's open id, token, nickname and
 * avatar.
 */
package com.garlator.sharelogin.base.login;

import com.garlator.sharelogin.base.ThirdPartUser;

/**
 * 登录回调
 */
public interface LoginListener {
    void onError(String errorMessage);

    void onCancel();

    void onComplete(ThirdPartUser thirdPartUser);
}
