/*
 * Sign-in runs in two steps that share the listener field. login stores the listener and starts
 * Tencent.login. loginUiListener takes openid and access_token from the answer, then asks UserInfo
 * for the profile. onComplete is called only after that second call adds nickname and avatar. An
 * error or cancel at either step goes straight to the same listener.
 */
package com.garlator.sharelogin.qq;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garlator.sharelogin.ShareBlock;
import com.garlator.sharelogin.base.ThirdPartUser;
import com.garlator.sharelogin.base.login.ILoginManager;
import com.garlator.sharelogin.base.login.LoginListener;

import org.json.JSONObject;

/**
 * QQ登录: signs in, then reads the user's nickname and avatar, and hands a ThirdPartUser to the
 * listener.
 */
public class QQLoginManager implements ILoginManager {
    private Activity activity;
    private Tencent tencent;
    /**
     * Only the latest login's listener is kept, and both steps report to whatever is stored here
     * when they finish.
     */
    private LoginListener listener;

    public QQLoginManager(Activity activity) {
        this.activity = activity;
        // Needs the QQ app id from ShareBlock, so ShareBlock must be configured before this is
        // built (MyApplication does so in onCreate).
        tencent = Tencent.createInstance(ShareBlock.getInstance().getQqAppId(), activity);
    }

    @Override
    public void login(LoginListener listener) {
        this.listener = listener;
        // Requests the "all" scope, and the answer arrives in loginUiListener.
        tencent.login(activity, "all", loginUiListener);
    }

    private final IUiListener loginUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // optString returns an empty string for a missing key, so a user can come out with an
            // empty open id or token.
            JSONObject json = (JSONObject) o;
            final ThirdPartUser user = new ThirdPartUser();
            user.setOpenId(json.optString("openid"));
            user.setAccessToken(json.optString("access_token"));
            // The profile request reuses the token that the sign-in just stored in this Tencent
            // instance.
            new UserInfo(activity, tencent.getQQToken()).getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject info = (JSONObject) o;
                    user.setNickName(info.optString("nickname"));
                    // The avatar is taken from the figureurl_qq_2 field of the profile answer.
                    user.setAvatarUrl(info.optString("figureurl_qq_2"));
                    listener.onComplete(user);
                }

                @Override
                public void onError(UiError uiError) {
                    listener.onError(uiError.errorMessage);
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            listener.onError(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            listener.onCancel();
        }
    };

    /**
     * QQ's sign-in result reaches loginUiListener through Tencent.handleResultData, which
     * ShareBlock.onActivityResult calls after this; nothing else is kept from the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns the one instance made in the constructor, the one whose sign-in loginUiListener
     * serves.
     */
    public Tencent getTencent() {
        return tencent;
    }
}
