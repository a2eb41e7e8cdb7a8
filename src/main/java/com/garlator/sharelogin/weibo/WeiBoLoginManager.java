package com.garlator.sharelogin.weibo;

import android.content.Intent;

import com.garlator.sharelogin.base.login.ILoginManager;
import com.garlator.sharelogin.base.login.LoginListener;

/**
 * 微博登录. Weibo is only configured (ShareBlock.setWeiboConfig): no Weibo SDK is bundled, so a
 * login ends in an error and no activity result is awaited.
 */
public class WeiBoLoginManager implements ILoginManager {

    @Override
    public void login(LoginListener listener) {
        listener.onError("微博登录不可用");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
