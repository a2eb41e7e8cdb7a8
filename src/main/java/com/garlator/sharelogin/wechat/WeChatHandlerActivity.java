/*
 * Handles callbacks coming back from WeChat through its SDK. onCreate builds an IWXAPI from the
 * WeChat app id held by ShareBlock and hands it the launch intent, and onNewIntent hands over
 * later intents the same way. The SDK then calls onReq or onResp. Login (SendAuth) responses go to
 * WeChatLoginManager, and all other responses go to the static WeChatShareManager.dispatchResult.
 * Each callback path finishes the activity.
 */
package com.garlator.sharelogin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garlator.sharelogin.ShareBlock;

/**
 * 微信事件处理
 */
public class WeChatHandlerActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String wxAppId = ShareBlock.getInstance().getWxAppId();
        // With no WeChat app id configured, wxApi stays null, the launch intent is not handled and
        // nothing in onCreate finishes the activity.
        if (false==TextUtils.isEmpty(wxAppId)){
            wxApi = WXAPIFactory.createWXAPI(this, wxAppId , true);
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // wxApi is null when onCreate found no app id; the intent is then dropped, but the
        // activity still finishes.
        if(wxApi!=null){
            wxApi.handleIntent(intent, this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp!=null){
            Log.d("shareLogin", "onResp+"+resp.getType());
            // Login responses are processed through handleLoginResp before notifyLoginResult is
            // called, in that order. Every other response type is treated as a share result.
            if (resp.getType()== ConstantsAPI.COMMAND_SENDAUTH){
                handleLoginResp((SendAuth.Resp) resp);
                WeChatLoginManager.notifyLoginResult((SendAuth.Resp) resp);
            }else{
                WeChatShareManager.dispatchResult(resp);
            }
        }
        finish();
    }

    /**
     * Overridable hook, so a subclass can change how a login response is processed before the
     * result is notified.
     */
    protected void handleLoginResp(SendAuth.Resp authResp){
        WeChatLoginManager.processLoginResp(authResp);
    }
}
