/*
 * Opens the feedback SDK's screen, styled with a fixed theme colour and page title. It also shows
 * the stored user's avatar when user info exists.
 */
package com.velrolin.animate.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.UserStorage;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FeedBackHelper {
    private Context context;

    @Inject
    public FeedBackHelper(Context context) {
        this.context = context;
    }

    public void sendFeedback(UserStorage userStorage) {
        try {
            Map uiCustomInfo = new HashMap();
            uiCustomInfo.put("enableAudio", "0");
            uiCustomInfo.put("themeColor", "#ff7ec1");
            uiCustomInfo.put("pageTitle", this.context.getResources().getString(R.string.ap_set_feedback));
            // The avatar entry goes into the map only when UserStorage has user info.
            if (userStorage.hasUserInfo()) {
                uiCustomInfo.put("avatar", userStorage.userInfo.avatar);
            }
            FeedbackAPI.setUICustomInfo(uiCustomInfo);
            // A non-empty return is error text from the SDK and is shown as a short toast; a null
            // or empty return shows nothing.
            String errorMessage = FeedbackAPI.openFeedbackActivity(this.context);
            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure while building the options or opening the screen is printed and dropped,
            // so the caller gets no signal.
            e.printStackTrace();
        }
    }
}
