/*
 * login stores the listener statically and sends a SendAuth request carrying ShareBlock's scope
 * and state plus a transaction of "auth" and the time. If sendReq returns false, the error is
 * reported at once. The answer must go through processLoginResp and then notifyLoginResult. The
 * first leaves the user in a static field, and the second reads it, calls one callback and drops
 * the listener.
 */
package com.garlator.sharelogin.wechat;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garlator.sharelogin.ShareBlock;
import com.garlator.sharelogin.base.ThirdPartUser;
import com.garlator.sharelogin.base.login.ILoginManager;
import com.garlator.sharelogin.base.login.LoginListener;
import com.garlator.sharelogin.util.ShareUtil;

/**
 * 微信登录. WeChat answers in the app's WXEntryActivity (WeChatHandlerActivity), which calls
 * processLoginResp and then notifyLoginResult.
 */
public class WeChatLoginManager implements ILoginManager {

    /**
     * Static because the answer arrives in another activity. Only the latest login is answered.
     */
    private static LoginListener listener;
    /**
     * Null means the last answer did not grant a login.
     */
    private static ThirdPartUser user;

    private IWXAPI wxApi;

    public WeChatLoginManager(Activity activity) {
        String appId = ShareBlock.getInstance().getWxAppId();
        // The third argument makes the SDK check the app signature. registerApp announces the app
        // id to WeChat before any request is sent.
        wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
        wxApi.registerApp(appId);
    }

    @Override
    public void login(LoginListener listener) {
        WeChatLoginManager.listener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = ShareBlock.getInstance().getWxScope();
        req.state = ShareBlock.getInstance().getWxState();
        // For example, "auth" followed by the current milliseconds.
        req.transaction = ShareUtil.createTransaction("auth");
        if (!wxApi.sendReq(req)) {
            listener.onError("微信未安装");
        }
    }

    /**
     * Keeps the signed-in user of a granted answer for notifyLoginResult.
     */
    public static void processLoginResp(SendAuth.Resp resp) {
        // Reset on every answer, so a refused answer never reuses the previous user.
        user = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            user = new ThirdPartUser();
            user.setOpenId(resp.openId);
            user.setAccessToken(resp.accessToken);
            user.setNickName(resp.nickName);
            user.setAvatarUrl(resp.avatarUrl);
        }
    }

    public static void notifyLoginResult(SendAuth.Resp resp) {
        // With no login waiting, or one already answered, the answer is ignored.
        if (listener == null) {
            return;
        }
        // Success is judged by user, so processLoginResp must run first. A cancel code gives
        // onCancel, and any other code gives onError with errStr.
        if (user != null) {
            listener.onComplete(user);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel();
        } else {
            listener.onError(resp.errStr);
        }
        // Cleared so that each login gets at most one answer from here.
        listener = null;
    }
}
