// Stand-in for the QQ SDK's com.tencent.connect.share.QzoneShare (share to Qzone): QQ opens with the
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

public class QzoneShare {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public QzoneShare(Context context, QQToken qqToken) {
    }

    public void shareToQzone(final Activity activity, final Bundle params, final IUiListener listener) {
        mainHandler.post(new Runnable() {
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
