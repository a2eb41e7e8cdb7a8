// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (creates the IWXAPI).
// The WeChat app itself is played by WXApi: the account signed in to it is set only by setAccount.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    static String accountOpenId;
    static String accountNickName;
    static String accountAvatarUrl;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    /**
     * Signs an account in to the WeChat app: a sign-in request is granted for it. With no account
     * (openId null, the start), WeChat answers a sign-in request as cancelled by the user.
     */
    public static void setAccount(String openId, String nickName, String avatarUrl) {
        accountOpenId = openId;
        accountNickName = nickName;
        accountAvatarUrl = avatarUrl;
    }
}
