// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (QQ sign-in). QQ itself is played here: the
// account signed in to it is set only by setAccount; with none, QQ answers a sign-in as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static String accountOpenId;
    private static String accountNickName;
    private static String accountAvatarUrl;

    /** Signs an account in to QQ; openId null (the start) signs it out. */
    public static void setAccount(String openId, String nickName, String avatarUrl) {
        accountOpenId = openId;
        accountNickName = nickName;
        accountAvatarUrl = avatarUrl;
    }

    /** The profile QQ's server gives for openId; null unless it is the signed-in account. */
    public static JSONObject getProfile(String openId) throws JSONException {
        if (openId == null || !openId.equals(accountOpenId)) {
            return null;
        }
        return new JSONObject().put("ret", 0).put("nickname", accountNickName)
                .put("figureurl_qq_2", accountAvatarUrl);
    }

    private final QQToken qqToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IUiListener loginListener;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** QQ answers later, on the main thread, through handleResultData as its activity result does. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        loginListener = listener;
        final Intent data = new Intent();
        if (accountOpenId != null) {
            String accessToken = UUID.randomUUID().toString();
            try {
                data.putExtra("key_response", new JSONObject().put("ret", 0).put("openid", accountOpenId)
                        .put("access_token", accessToken).put("expires_in", "7776000").toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            qqToken.setOpenId(accountOpenId);
            qqToken.setAccessToken(accessToken, "7776000");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResultData(data, listener);
            }
        });
        return 0;
    }

    /** Reads QQ's sign-in result; a null listener means the one of the last login. */
    public void handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            listener = loginListener;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (listener == null) {
            return;
        }
        if (response == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
    }
}
