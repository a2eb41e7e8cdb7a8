/*
 * A Robolectric test that the user tab's feedback row fills the feedback library's UI settings
 * with the theme color and page title, and with the avatar only after a login.
 */
package com.velrolin.animate.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J35: the user tab's feedback opens the feedback screen with the app's UI settings and the user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void feedbackOpensWithTheSettingsAndTheLoggedInUsersAvatar() throws Exception {
        MainActivity_ main = app.startMain();
        main.findViewById(R.id.rlFeedback).performClick();
        Map<String, String> ui = FeedbackAPI.getUICustomInfo();
        assertEquals("#ff7ec1", ui.get("themeColor"));
        assertEquals(main.getString(R.string.ap_set_feedback), ui.get("pageTitle"));
        // While logged out, there is no avatar value.
        assertNull(ui.get("avatar"));

        UserInfo user = AppServer.login(main, "feedback-user");
        main.findViewById(R.id.rlFeedback).performClick();
        // The second tap after login must carry the user's avatar.
        assertEquals(user.avatar, FeedbackAPI.getUICustomInfo().get("avatar"));
        // Neither tap may show a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
