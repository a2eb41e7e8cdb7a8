// Stands in for Alibaba's feedback SDK entry point (com.alibaba.sdk.android.feedback.impl.FeedbackAPI):
// it keeps the app key, the application context and the UI settings; opening the feedback screen
// answers as the SDK does on success (null, no error message) once init has run.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAPI {
    /** The application context, set by init. */
    public static Context mContext;

    private static String appKey;
    private static final Map<String, String> uiCustomInfo = new HashMap<String, String>();

    public static void init(Application application, String key) {
        mContext = application;
        appKey = key;
    }

    public static void setUICustomInfo(Map<String, String> customInfo) {
        synchronized (uiCustomInfo) {
            uiCustomInfo.clear();
            uiCustomInfo.putAll(customInfo);
        }
    }

    /** The UI settings given last. */
    public static Map<String, String> getUICustomInfo() {
        synchronized (uiCustomInfo) {
            return new HashMap<String, String>(uiCustomInfo);
        }
    }

    /** Returns null when the feedback screen opens, or an error message. */
    public static String openFeedbackActivity(Context context) {
        if (mContext == null || appKey == null) {
            return "FeedbackAPI is not initialised";
        }
        return null;
    }
}
