// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth (sign-in request and answer).
// The real answer carries a code that the app trades for a token and a profile through WeChat's web
// API; this stand-in's answer carries the token and the profile of the signed-in account itself.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String accessToken;
        public String nickName;
        public String avatarUrl;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_wxapi_sendauth_resp_token", accessToken);
            bundle.putString("_wxapi_sendauth_resp_nickname", nickName);
            bundle.putString("_wxapi_sendauth_resp_avatar", avatarUrl);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            accessToken = bundle.getString("_wxapi_sendauth_resp_token");
            nickName = bundle.getString("_wxapi_sendauth_resp_nickname");
            avatarUrl = bundle.getString("_wxapi_sendauth_resp_avatar");
        }
    }
}
