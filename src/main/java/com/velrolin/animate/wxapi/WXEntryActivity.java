package com.velrolin.animate.wxapi;

import com.garlator.sharelogin.wechat.WeChatHandlerActivity;

/**
 * Description: 微信回调Activity
 *
 */
public class WXEntryActivity extends WeChatHandlerActivity {
}
