// Stand-in for the QQ SDK's com.tencent.connect.UserInfo (reads the signed-in user's profile from
// QQ's server); the profile is the one of the account set with Tencent.setAccount.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken qqToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken qqToken) {
        this.qqToken = qqToken;
    }

    public void getUserInfo(final IUiListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject profile = null;
                try {
                    // Reads the profile from Tencent.getProfile for the token's open id, where the
                    // SDK requests it from QQ's server.
                    profile = Tencent.getProfile(qqToken.getOpenId());
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                    return;
                }
                if (profile == null) {
                    listener.onError(new UiError(100030, "token is invalid", null));
                } else {
                    listener.onComplete(profile);
                }
            }
        });
    }
}
