// Stand-in for the QQ SDK's com.tencent.connect.share.QzoneShare (share to Qzone): QQ opens with the
// share's parameters, and the share is answered as sent.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QzoneShare {
    public QzoneShare(Context context, QQToken qqToken) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQShare.answer(activity, params, listener);
    }
}
