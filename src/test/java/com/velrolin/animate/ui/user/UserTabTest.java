/*
 * Robolectric tests of the user tab's rows through tap(), which clicks and then settles. The tests
 * cover what each row does while logged out, the remind row and feedback avatar after a login, and
 * the WeChat row, which only copies the account and starts WeChat when that package is installed.
 */
package com.velrolin.animate.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.about.AboutActivity_;
import com.velrolin.animate.ui.base.dialog.LoginDialog;
import com.velrolin.animate.ui.base.dialog.UpdateDialog;
import com.velrolin.animate.ui.main.MainActivity_;
import com.velrolin.animate.ui.remind.RemindActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void rowsWhileLoggedOut() {
        MainActivity_ main = app.startMain();
        tap(main, R.id.rlUser);

        tap(main, R.id.rlRemind);
        // Logged out, the remind row shows the login dialog instead of starting the remind screen;
        // dismissing it keeps it from hiding later dialogs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().dismiss();

        tap(main, R.id.rlClear);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog sets the tab's own cache label to "0.0MB".
        assertEquals("0.0MB", ((TextView) main.findViewById(R.id.tvData)).getText().toString());

        tap(main, R.id.rlFeedback);
        assertEquals("#ff7ec1", FeedbackAPI.getUICustomInfo().get("themeColor"));
        assertEquals(main.getString(R.string.ap_set_feedback), FeedbackAPI.getUICustomInfo().get("pageTitle"));
        // containsKey is stricter than a null check: no avatar entry may exist at all.
        assertFalse(FeedbackAPI.getUICustomInfo().containsKey("avatar"));

        tap(main, R.id.rlAbout);
        assertEquals(AboutActivity_.class.getName(), nextStarted().getComponent().getClassName());

        tap(main, R.id.rlCheckUpgrade);
        // The upgrade row shows an UpdateDialog that is already showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the server has a newer version
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTip).getVisibility());
    }

    @Test
    public void loggedInRemindOpensTheRemindListAndFeedbackGetsTheAvatar() throws Exception {
        MainActivity_ main = app.startMain();
        UserInfo user = AppServer.login(main, "wx-9");
        tap(main, R.id.rlRemind);
        assertEquals(RemindActivity_.class.getName(), nextStarted().getComponent().getClassName());
        tap(main, R.id.rlFeedback);
        assertEquals(user.avatar, FeedbackAPI.getUICustomInfo().get("avatar"));
    }

    @Test
    public void weChatRowCopiesTheAccountAndOpensWeChatOnlyWhenInstalled() {
        MainActivity_ main = app.startMain();
        tap(main, R.id.rlWeChat);
        assertEquals(main.getString(R.string.ap_weChat_not_install), ShadowToast.getTextOfLatestToast());
        // Without the package, only the toast appears and no activity is started.
        assertEquals(null, nextStarted());

        AppServer.install("com.tencent.mm");
        tap(main, R.id.rlWeChat);
        assertEquals(main.getString(R.string.ap_wechat_copy), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The account text copied to the clipboard is compared exactly.
        assertEquals("example_account", clipboard.getText().toString());
        // Once installed, the row starts the launcher component by its class name.
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted().getComponent().getClassName());
    }

    private void tap(MainActivity_ main, int id) {
        main.findViewById(id).performClick();
        // Every tap is followed by settle(), so the assertions that come after it see the row's
        // result.
        app.settle();
    }

    /**
     * Each call consumes one recorded intent, and gives null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
