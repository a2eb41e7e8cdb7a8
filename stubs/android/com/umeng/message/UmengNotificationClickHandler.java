// Stands in for Umeng push's UmengNotificationClickHandler (com.umeng.message): what a clicked
// notification's message is handed to; the app overrides handleMessage.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage message) {
    }
}
