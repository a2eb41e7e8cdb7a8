/*
 * Shares ShareContent to QQ chats or Qzone through the Tencent SDK. Each public call stores its
 * listener, packs the content getters into a Bundle and posts the SDK call to the main thread. The
 * SDK's answer comes back through uiListener to whichever listener was stored last. When no QQ app
 * id is configured in ShareBlock, no SDK share objects exist and every share quietly does nothing.
 */
package com.garlator.sharelogin.qq;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garlator.sharelogin.ShareBlock;
import com.garlator.sharelogin.base.share.IShareManager;
import com.garlator.sharelogin.base.share.ShareContent;
import com.garlator.sharelogin.base.share.ShareListener;

import java.util.ArrayList;

public class QQShareManager implements IShareManager {
    private Activity activity;

    public QQShareManager(Activity activity) {
        String qqAppId=ShareBlock.getInstance().getQqAppId();
        this.activity = activity;
        // With an empty or null app id both share objects stay null; the posted runnables then
        // skip the SDK call, so the listener never hears back.
        if (!TextUtils.isEmpty(qqAppId)) {
            Tencent tencent = Tencent.createInstance(qqAppId, activity);
            qqShare = new QQShare(activity, tencent.getQQToken());
            qzoneShare = new QzoneShare(activity, tencent.getQQToken());
        }
    }

    private ShareListener listener;

    private QQShare qqShare;
    private QzoneShare qzoneShare;

    /**
     * Bound to the main looper, so SDK calls run on the UI thread whichever thread share or
     * shareToQzone is called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * qq分享回调
     */
    private final IUiListener uiListener = new IUiListener() {
        // Each callback reports to the listener stored at the time the SDK answers; onError passes
        // only the error message, and a null listener drops the result.
        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (listener != null) {
                listener.onError(uiError.errorMessage);
            }
        }

        @Override
        public void onComplete(Object o) {
            if (listener != null) {
                listener.onComplete();
            }
        }
    };

    @Override
    public void share(ShareContent content, ShareListener listener) {
        this.listener = listener;
        Bundle params = new Bundle();
        // Only type 2 takes the local-image path; everything else, including ShareContentEmoji's
        // type 5 and ShareContentText's type 1, goes through shareNews.
        if (content.getType() == 2) {
            shareImage(content, params);
        } else {
            shareNews(content, params);
        }
    }

    /**
     * 分享本地图片
     */
    private void shareImage(ShareContent content, Bundle params) {
        params.putString("imageLocalUrl", content.getImageUrl());
        params.putString("appName", getAppName());
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        doQqShare(activity, params);
    }

    private String getAppName() {
        // Reads the application label from the manifest through its string resource id.
        int labelResId = activity.getApplicationInfo().labelRes;
        return activity.getString(labelResId);
    }

    /**
     * 分享网页
     */
    private void shareNews(ShareContent content, Bundle bundle) {
        bundle.putString("title", content.getTitle());
        bundle.putString("targetUrl", content.getTargetUrl());
        bundle.putString("summary", content.getSummary());
        bundle.putInt("req_type", 1);
        bundle.putString("imageUrl", content.getImageUrl());
        doQqShare(activity, bundle);
    }

    /**
     * The bundle is fully built before posting and is not touched afterwards, so the runnable
     * reads it as it was filled.
     */
    private void doQqShare(final Activity activity, final Bundle bundle) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (qqShare != null) {
                    qqShare.shareToQQ(activity, bundle, uiListener);
                }
            }
        });
    }

    public void shareToQzone(ShareContent content, ShareListener listener) {
        this.listener = listener;
        Bundle params = new Bundle();
        params.putString("title", content.getTitle());
        params.putString("targetUrl", content.getTargetUrl());
        params.putString("summary", content.getSummary());
        // Qzone takes a list of images; with ShareContentText, getImageUrl is null, so the list
        // holds one null entry.
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(content.getImageUrl());
        params.putStringArrayList("imageUrl", imgs);
        params.putInt("req_type", 1);
        params.putInt("cflag", 1);
        doQzoneShare(activity, params);
    }

    private void doQzoneShare(final Activity activity, final Bundle bundle) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (qzoneShare != null) {
                    qzoneShare.shareToQzone(activity, bundle, uiListener);
                }
            }
        });
    }

}
