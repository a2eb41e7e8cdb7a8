/*
 * Keeps the app credentials for QQ, WeChat and Weibo in one lazily created shared instance. The
 * values are set through chained setters and read back through getters by the platform managers.
 * QQShareManager, for one, reads the QQ app id in its constructor, so the configuration has to be
 * set before such a manager is built. The static onActivityResult hands activity results to a
 * login manager chosen by its runtime type.
 */
package com.garlator.sharelogin;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.garlator.sharelogin.base.login.ILoginManager;
import com.garlator.sharelogin.qq.QQLoginManager;
import com.garlator.sharelogin.weibo.WeiBoLoginManager;

/**
 * 配置
 */
public class ShareBlock {

    private ShareBlock() {
        
    }

    private static ShareBlock instance;


    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * values set through it are what every later getter call sees.
     */
    public static ShareBlock getInstance() {
        if (instance == null) {
            instance = new ShareBlock();
        }
        return instance;
    }


    private String qqAppId;
    private String wxAppId;
    private String wxAppSecret;
    private String wxScope;
    private String wxState;


    private String weiboAppKey;
    private String weiboRedirectUrl;

    public ShareBlock setWxAppId(@NonNull String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public ShareBlock setWeiboConfig(@NonNull String weiboAppKey,@NonNull String weiboRedirectUrl){
        this.weiboAppKey=weiboAppKey;
        this.weiboRedirectUrl=weiboRedirectUrl;
        // Returns the shared instance, which is the same object as this because the constructor is
        // private and only getInstance calls it.
        return instance;
    }

    public ShareBlock setWxConfig(@NonNull String wxAppSecret,@NonNull String wxScope,@NonNull String wxState){
        this.wxAppSecret=wxAppSecret;
        this.wxScope=wxScope;
        this.wxState=wxState;
        return instance;
    }

    /**
     * 设置QQ配置
     */
    public ShareBlock setQqConfig(@NonNull String qqAppId, @NonNull String qqAppKey) {
        this.qqAppId = qqAppId;
        this.qqAppKey = qqAppKey;
        return instance;
    }

    private String qqAppKey;


    public String getWeiboRedirectUrl() {return weiboRedirectUrl; }
    public String getWeiboAppKey() {return weiboAppKey; }
    public String getWxAppSecret() {return wxAppSecret; }
    public String getQqAppId() {
        return qqAppId;
    }

    public String getWxScope() {
        return wxScope;
    }

    public String getWxState() {
        return wxState;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * 在调用登录Url的地方的onActivityResult里调用,这样在源码内部就不用去接收回调处理
     */
    public static void onActivityResult(ILoginManager loginManager, int requestCode, int resultCode, Intent data) {
        // Only QQ and Weibo login managers receive the result; a null manager or any other type is
        // ignored.
        if (loginManager != null && loginManager instanceof QQLoginManager) {
            ((QQLoginManager) loginManager).onActivityResult(requestCode, resultCode, data);
            // only this request/result code pair hands the result data on
            if (requestCode == 10100 && resultCode == 10101) {
                ((QQLoginManager) loginManager).getTencent().handleResultData(data, null);
            }

        } else if (loginManager != null && loginManager instanceof WeiBoLoginManager) {
            ((WeiBoLoginManager) loginManager).onActivityResult(requestCode, resultCode, data);
        }
    }
}
