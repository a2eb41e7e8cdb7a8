package com.velrolin.animate.ui.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrolin.animate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J37 PopDialog and J38 LoadingDialog, DownloadDialog and SendDialog, as a screen would use them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void popDialogShowsItsTextsCallsItsListenersAndCloses() {
        PopDialog pop = new PopDialog(activity);
        pop.setTitleText("title");
        pop.setContentText("content");
        pop.setOkText("ok");
        pop.setCancelText("cancel");
        final List<Integer> clicked = new ArrayList<>();
        pop.setOkListener((dialog, which) -> clicked.add(which));
        pop.setCancelListener((dialog, which) -> clicked.add(which));
        pop.show();
        assertEquals(Arrays.asList("title", "content", "ok", "cancel"),
                Arrays.asList(text(pop, R.id.tvTitle), text(pop, R.id.tvContent), text(pop, R.id.btnOK), text(pop, R.id.btnCancel)));

        pop.findViewById(R.id.btnOK).performClick();
        assertFalse(pop.isShowing());
        pop.show();
        pop.findViewById(R.id.btnCancel).performClick();
        assertEquals(Arrays.asList(R.id.btnOK, R.id.btnCancel), clicked);

        pop.show();
        pop.findViewById(R.id.ivClose).performClick();
        assertFalse(pop.isShowing());

        pop.setDismissOnOutsideTouch(true);
        pop.show();
        pop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -10, -10, 0));
        assertFalse(pop.isShowing());
        assertEquals(2, clicked.size());
    }

    @Test
    public void loadingDownloadAndSendDialogsShowTheirTextsAndReachTheirActions() {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setMessage("checking");
        loading.show();
        assertEquals("checking", text(loading, R.id.tvLoading));
        assertEquals(View.VISIBLE, loading.findViewById(R.id.tvLoading).getVisibility());

        DownloadDialog download = new DownloadDialog(activity, "download text");
        download.show();
        assertEquals("download text", text(download, R.id.tvDownloadText));
        download.findViewById(R.id.btnDownload).performClick();
        assertEquals(activity.getString(R.string.ap_weChat_not_install), ShadowToast.getTextOfLatestToast());
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChatApp);
        download.findViewById(R.id.btnDownload).performClick();
        assertEquals(activity.getString(R.string.ap_wechat_copy), ShadowToast.getTextOfLatestToast());
        assertTrue(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        Intent weChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        download.findViewById(R.id.ivClose).performClick();
        assertFalse(download.isShowing());

        SendDialog send = new SendDialog(activity);
        final List<View> clicked = new ArrayList<>();
        View.OnClickListener caller = clicked::add;
        send.wechatShareButton.setOnClickListener(caller);
        send.qqShareButton.setOnClickListener(caller);
        send.saveButton.setOnClickListener(caller);
        send.show();
        for (int id : new int[] {R.id.llShareWechat, R.id.llShareQQ, R.id.llSave}) {
            send.findViewById(id).performClick();
        }
        assertEquals(Arrays.<View>asList(send.wechatShareButton, send.qqShareButton, send.saveButton), clicked);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
