// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (the app's link to the WeChat app).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** False when WeChat is not installed; otherwise WeChat answers later at the app's WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Hands an answer that WeChat delivered to WXEntryActivity to the handler; false for any other intent. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
