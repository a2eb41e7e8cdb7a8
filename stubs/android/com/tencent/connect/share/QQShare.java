// Stand-in for the QQ SDK's com.tencent.connect.share.QQShare (share to QQ chat): QQ opens with the
// share's parameters, and the share is answered as sent.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShare {
    public QQShare(Context context, QQToken qqToken) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(activity, params, listener);
    }

    /** QQ opens with the share's parameters, then the share is answered as sent (Qzone's too). */
    static void answer(final Activity activity, final Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setPackage("com.tencent.mobileqq").putExtras(params));
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
