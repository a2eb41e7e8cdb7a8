/*
 * Feeds push clicks to the app's push handlers, then reads the started activities from
 * Robolectric's shadow of the application. The first test broadcasts a MiPush message to
 * MiPushMessageReceiver with no screen open and expects the detail screen, with MainActivity_
 * started before it. The second starts the main screen first and expects each click, from MiPush
 * or Umeng, to start only the detail screen with its drama id.
 */
package com.velrolin.animate.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.main.MainActivity_;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Collections;

/** J36: a clicked push opens the drama's detail, the main screen first when no screen is open. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public AppServer app = new AppServer();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void clickedMiPushOpensTheDetailAfterTheMainScreenWhenNoScreenIsOpen() {
        MiPushMessage message = new MiPushMessage();
        message.setContent("ifsorder://opendetail?id=101");
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setClass(context, MiPushMessageReceiver.class).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // The broadcast is delivered on the main looper, so the looper is idled before the started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertOpensDetail(101);
        // started before the detail (the shadow hands the last started first)
        assertEquals(MainActivity_.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUrlExtraAndUmengIdOrCustomUrlOpenTheDetailOfARunningApp() throws Exception {
        app.startMain();
        // Drops the intents from the start itself, so the next started activity is the one a push
        // click opens.
        shadowOf(context).clearNextStartedActivities();

        MiPushMessage message = new MiPushMessage();
        // The url extra is percent-encoded with GBK, so the receiver has to decode it before it
        // can read id 102.
        message.setExtra(Collections.singletonMap("url", URLEncoder.encode("ifsorder://opendetail?id=102", "GBK")));
        new MiPushMessageReceiver().onNotificationMessageClicked(context, message);
        assertOpensDetail(102);

        UMessage withId = new UMessage();
        // The spaces around the id must not stop it being read as 103.
        withId.extra = Collections.singletonMap("id", " 103 ");
        PushAgent.getInstance(context).notificationClicked(withId);
        assertOpensDetail(103);

        UMessage withUrl = new UMessage();
        withUrl.extra = Collections.singletonMap("from", "umeng");
        withUrl.custom = "{\"url\":\"ifsorder://opendetail?id=104\"}";
        PushAgent.getInstance(context).notificationClicked(withUrl);
        assertOpensDetail(104);
        // Each click started exactly one activity: no main screen was put before a detail while
        // the app was running.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    private void assertOpensDetail(int dramaId) {
        Intent detail = shadowOf(context).getNextStartedActivity();
        assertEquals(FanDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // 0 is the default, so a missing extra fails the check for every id used here.
        assertEquals(dramaId, detail.getIntExtra(FanDetailActivity_.EXTRA_DRAMA_ID, 0));
    }
}
