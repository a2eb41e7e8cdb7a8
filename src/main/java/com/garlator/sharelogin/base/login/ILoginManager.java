/*
 * Each platform's manager starts a sign-in and reports the outcome through the given listener.
 */
package com.garlator.sharelogin.base.login;

/**
 * 第三方登录
 */
public interface ILoginManager {
    void login(LoginListener listener);
}
