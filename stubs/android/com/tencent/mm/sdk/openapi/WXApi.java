// Stand-in for the WeChat app behind the WeChat SDK's IWXAPI: "installed" when the package manager
// knows com.tencent.mm; it answers each request the way WeChat does, by starting the app's
// <package>.wxapi.WXEntryActivity with the answer in the intent's extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

class WXApi implements IWXAPI {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    WXApi(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp authResp = new SendAuth.Resp();
            if (WXAPIFactory.accountOpenId == null) {
                authResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            } else {
                authResp.errCode = BaseResp.ErrCode.ERR_OK;
                authResp.openId = WXAPIFactory.accountOpenId;
                // Each granted sign-in gets a fresh random UUID as its token and carries no code,
                // unlike WeChat, whose answer holds a code to trade.
                authResp.accessToken = UUID.randomUUID().toString();
                authResp.nickName = WXAPIFactory.accountNickName;
                authResp.avatarUrl = WXAPIFactory.accountAvatarUrl;
            }
            resp = authResp;
        } else {
            // a share is answered as sent
            resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
        }
        resp.transaction = req.transaction;

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        final Intent answer = new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(extras);
        // The answer goes straight to WXEntryActivity with no WeChat screen shown, where WeChat
        // lets the user confirm first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(answer);
            }
        });
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("_wxapi_command_type")) {
            return false;
        }
        BaseResp resp = extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH
                ? new SendAuth.Resp() : new SendMessageToWX.Resp();
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
