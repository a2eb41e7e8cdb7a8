/*
 * Robolectric tests of signing in and out from the main activity's user tab. signIn() opens the
 * login dialog and taps one of its buttons; for the WeChat button it also builds WXEntryActivity
 * from the recorded intent. The tests check the name shown, the logout button, the push alias, the
 * stored loginType and openid preferences, a silent login on the next start, and a full clear on
 * logout. The UserStorage read through AppServer.field is the same object for both main
 * activities, which lets one start's result be checked on the other's storage.
 */
package com.velrolin.animate.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.ui.main.MainActivity_;
import com.velrolin.animate.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login dialog (QQ), auto login at the next start (after a WeChat login), logout from the user tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void qqLoginFromTheUserTabSignsTheUserInEverywhere() {
        // The package is installed before the main activity starts, and the account set next
        // supplies the name the tab must show.
        AppServer.install("com.tencent.mobileqq");
        Tencent.setAccount("qq-1", "阿青", null);
        MainActivity_ main = app.startMain();
        signIn(main, R.id.llLoginQQ);

        assertEquals("阿青", text(main, R.id.tvLoginMsg));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLogout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlUnLoad).getVisibility());
        String uid = String.valueOf(AppServer.<UserStorage>field(main, "userStorage").userInfo.uid);
        // The push alias of type "uid" must be the new user's uid as a string.
        assertEquals(uid, PushAgent.getInstance(main).getAlias("uid"));
        // loginType 3 is stored after this login; the logout test expects 0 afterwards.
        assertEquals(3, prefs().getInt("loginType", 0));
    }

    @Test
    public void theNextStartSignsTheSameWeChatUserInSilently() {
        AppServer.install("com.tencent.mm");
        WXAPIFactory.setAccount("wx-1", "小微", null);
        MainActivity_ main = app.startMain();
        signIn(main, R.id.llLoginWeChat);
        // The account is cleared, so the login on the next start cannot come from a new answer and
        // must rely on what the first login stored.
        WXAPIFactory.setAccount(null, null, null);
        UserStorage users = AppServer.field(main, "userStorage");
        int uid = users.userInfo.uid;
        // Only the in-memory user is cleared; the second start must fill the same storage object
        // again with the same uid.
        users.clearUser();

        MainActivity_ again = app.startMain();
        assertEquals(uid, users.userInfo.uid);
        assertEquals("小微", text(again, R.id.tvLoginMsg));
        assertEquals(String.valueOf(uid), PushAgent.getInstance(again).getAlias("uid"));
    }

    @Test
    public void logoutClearsTheUserTheStoredLoginAndThePushAlias() {
        AppServer.install("com.tencent.mobileqq");
        Tencent.setAccount("qq-2", "阿青", null);
        MainActivity_ main = app.startMain();
        signIn(main, R.id.llLoginQQ);

        main.findViewById(R.id.btnLogout).performClick();
        app.settle();
        assertFalse(AppServer.<UserStorage>field(main, "userStorage").hasUserInfo());
        assertEquals(main.getString(R.string.ap_user_login_null), text(main, R.id.tvLoginMsg));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlUnLoad).getVisibility());
        assertNull(PushAgent.getInstance(main).getAlias("uid"));
        // openid must be stored as "", since the default null would be returned only if the key
        // were absent.
        assertEquals("", prefs().getString("openid", null));
        // A default of -1 makes the check prove that 0 was actually stored.
        assertEquals(0, prefs().getInt("loginType", -1));

        // Starting again after logout must not sign anyone back in.
        app.startMain();
        assertFalse(AppServer.<UserStorage>field(main, "userStorage").hasUserInfo());
    }

    /** The user tab's login row, then a button of the login dialog; WeChat answers in WXEntryActivity. */
    private void signIn(MainActivity_ main, int button) {
        // Opens the user tab first, so that the login row can be clicked.
        main.findViewById(R.id.rlUser).performClick();
        main.findViewById(R.id.llLogin).performClick();
        app.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        app.settle();
        // For this button the answer comes through WXEntryActivity, which runs only once it is
        // built from the intent the click recorded.
        if (button == R.id.llLoginWeChat) {
            Robolectric.buildActivity(WXEntryActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            app.settle();
        }
    }

    private static String text(MainActivity_ main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this reads the preferences file named "CommonPrefs".
        return RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", 0);
    }
}
