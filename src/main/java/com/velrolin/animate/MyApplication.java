/*
 * onCreate builds the single ObjectGraph from AppModule, giving it this application and a Handler
 * on the main looper. It then starts Fresco and hands the QQ, WeChat and Weibo keys from string
 * resources to ShareBlock, which the login managers read when they are built. After that it starts
 * the feedback SDK and installs the push-click handler. getObjectGraph returns the graph only
 * after onCreate has run.
 */
package com.velrolin.animate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.garlator.sharelogin.ShareBlock;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.velrolin.animate.base.PushActionHelper;

import dagger.ObjectGraph;

import org.androidannotations.annotations.EApplication;

/**
 * Holds the one application graph. Every screen builds its own graph from it with plus(), so the
 * singletons bound in AppModule (user, drama and upgrade storage, DateHelper) are shared by all
 * screens.
 */
@EApplication
public class MyApplication extends Application {

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler is tied to the main looper, so whatever the graph posts through it runs on
        // the UI thread.
        objectGraph = ObjectGraph.create(new AppModule(this, new Handler(Looper.getMainLooper())));

        Fresco.initialize(this);

        // 第三方登录与分享的配置
        ShareBlock.getInstance()
                .setQqConfig(getString(R.string.qq_app_id), getString(R.string.qq_app_key))
                .setWxAppId(getString(R.string.wechat_app_id))
                .setWxConfig(getString(R.string.wechat_app_secret), getString(R.string.wechat_scope), getString(R.string.wechat_state))
                .setWeiboConfig(getString(R.string.weibo_app_key), getString(R.string.weibo_redirect_url));

        // 意见反馈
        FeedbackAPI.init(this, getString(R.string.feedback_app_key));

        // 友盟推送：点击通知
        PushAgent.getInstance(this).setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void handleMessage(Context context, UMessage message) {
                // Each notification click gets a new PushActionHelper, which handles the message.
                new PushActionHelper().handleUMessage(context, message);
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }
}
