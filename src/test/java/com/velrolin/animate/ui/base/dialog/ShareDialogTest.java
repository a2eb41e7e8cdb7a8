/*
 * Starts the main screen, opens the first drama of today's list in FanDetailActivity_, and clicks
 * the rows of the share dialog behind its share menu item. With QQ and WeChat installed, each row
 * must start the matching share activity with the drama's share url and show no toast. Without
 * them, the Qzone and WeChat Moments rows toast that the app is missing. nextStarted reads each
 * started activity and keeps settling until one appears.
 */
package com.velrolin.animate.ui.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share dialog of a drama's detail page: QQ, Qzone and WeChat, or the not-installed toasts. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theDetailPageGoesToQqQzoneAndWeChat() {
        AppServer.install("com.tencent.mobileqq");
        AppServer.install("com.tencent.mm");
        FanDetailActivity_ detail = openDetail();
        // The expected page is the shareUrl field of the detail activity's detail object, so each
        // share is compared with what the page itself holds.
        String page = AppServer.field(AppServer.field(detail, "detail"), "shareUrl");
        assertTrue(page.startsWith("http"));

        Dialog dialog = openShare(detail);
        dialog.findViewById(R.id.llShareQQ).performClick();
        Intent qq = nextStarted();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals(page, qq.getStringExtra("targetUrl"));
        assertEquals(1, qq.getIntExtra("req_type", 0));

        openShare(detail).findViewById(R.id.llShareQQZone).performClick();
        assertEquals(page, nextStarted().getStringExtra("targetUrl"));

        openShare(detail).findViewById(R.id.llShareWechat).performClick();
        Intent weChat = nextStarted();
        // The WeChat answer comes back to the app's own WXEntryActivity, and its transaction id
        // must begin with webpage.
        assertTrue(weChat.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        assertTrue(weChat.getStringExtra("_wxapi_baseresp_transaction").startsWith("webpage"));
        // No toast was shown across all three shares.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheAppsEachButtonToasts() {
        FanDetailActivity_ detail = openDetail();
        openShare(detail).findViewById(R.id.llShareQQZone).performClick();
        assertEquals(detail.getString(R.string.ap_qq_not_install), ShadowToast.getTextOfLatestToast());
        openShare(detail).findViewById(R.id.llShareWechatMoments).performClick();
        assertEquals(detail.getString(R.string.ap_weChat_not_install), ShadowToast.getTextOfLatestToast());
    }

    /** The first drama of today's list on the fan tab, opened by a tap on its row. */
    private FanDetailActivity_ openDetail() {
        MainActivity_ main = app.startMain();
        RecyclerView list = AppServer.currentWeekList(main);
        // Row 0 is created with its own view type and bound by hand, so the click works on the row
        // even if the list has not laid it out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.rootFanView).performClick();
        // The detail screen is built from the intent the row click started, then settled before it
        // is returned.
        FanDetailActivity_ detail = Robolectric.buildActivity(FanDetailActivity_.class, nextStarted()).setup().get();
        app.settle();
        return detail;
    }

    private Dialog openShare(FanDetailActivity_ detail) {
        shadowOf(detail).clickMenuItem(R.id.menuShare);
        return ShadowDialog.getLatestDialog();
    }

    /** The next activity the app started; WeChat's answer comes after the thumbnail is loaded on a thread. */
    private Intent nextStarted() {
        // Polls for up to 10 seconds, settling between checks, and returns null if nothing was
        // started by then.
        long end = System.currentTimeMillis() + 10000;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            app.settle();
        }
        return intent;
    }
}
