/*
 * Opens the login dialog from the user tab of a started main screen, clicks its rows, and checks
 * the toasts and that nobody ends up signed in. Each click gets a freshly opened dialog from open,
 * which settles before it takes the latest dialog. Without QQ or WeChat installed, each login row
 * only toasts. With both installed through AppServer.install, a cancelled WeChat sign-in and a
 * refused QQ login each give one login-error toast.
 */
package com.velrolin.animate.ui.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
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
import org.robolectric.shadows.ShadowToast;

/** The login dialog's ways to fail: app not installed, sign-in cancelled, login refused; its cancel row. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void withoutTheAppsEachButtonToastsAndTheCancelRowCloses() {
        MainActivity_ main = app.startMain();
        open(main).findViewById(R.id.llLoginQQ).performClick();
        assertEquals(main.getString(R.string.ap_qq_not_install), ShadowToast.getTextOfLatestToast());
        open(main).findViewById(R.id.llLoginWeChat).performClick();
        assertEquals(main.getString(R.string.ap_weChat_not_install), ShadowToast.getTextOfLatestToast());

        Dialog dialog = open(main);
        dialog.findViewById(R.id.llLoginCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCancelledOrRefusedSignInShowsTheLoginErrorAndSignsNobodyIn() {
        AppServer.install("com.tencent.mm");
        AppServer.install("com.tencent.mobileqq");
        MainActivity_ main = app.startMain();
        // no account in WeChat: the user cancels there
        open(main).findViewById(R.id.llLoginWeChat).performClick();
        app.settle();
        // Running the activity that the WeChat click started is what brings the sign-in answer
        // back; the error toast is checked only after this.
        Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        app.settle();
        // Exactly one toast so far, and it is the login error: the WeChat click itself showed
        // none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.ap_base_login_error), ShadowToast.getTextOfLatestToast());

        // QQ hands over no openid: the server refuses the login
        Tencent.setAccount("", "阿青", null);
        open(main).findViewById(R.id.llLoginQQ).performClick();
        app.settle();
        // The count rising to 2 means the refused QQ login added exactly one toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.ap_base_login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AppServer.<UserStorage>field(main, "userStorage").hasUserInfo());
        // After both failures, the user tab still shows its not-logged-in text.
        assertEquals(main.getString(R.string.ap_user_login_null),
                ((TextView) main.findViewById(R.id.tvLoginMsg)).getText().toString());
    }

    /** The login dialog from the user tab's login row. */
    private Dialog open(MainActivity_ main) {
        // rlUser switches to the user tab, and llLogin there opens the dialog.
        main.findViewById(R.id.rlUser).performClick();
        main.findViewById(R.id.llLogin).performClick();
        app.settle();
        return ShadowDialog.getLatestDialog();
    }
}
