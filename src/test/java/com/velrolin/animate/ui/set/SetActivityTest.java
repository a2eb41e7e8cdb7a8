/*
 * Robolectric tests of the settings screen, built with no intent, and of the about screen it
 * starts. One test taps each row in turn: the cache label drops to 0.0MB after the confirm dialog,
 * remind shows a toast, feedback sets the enableAudio UI value, and the upgrade check shows a
 * dialog with text.
 */
package com.velrolin.animate.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.ui.about.AboutActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33: the settings screen, started directly (nothing in the app opens it); J34: the about screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void settingsRowsClearTheCacheOpenFeedbackRemindAndCheckForUpgrade() {
        SetActivity_ set = Robolectric.buildActivity(SetActivity_.class).setup().get();
        TextView cache = (TextView) set.findViewById(R.id.tvData);
        // Before clearing, the label must end in "MB", whatever the size is.
        assertTrue(cache.getText().toString().endsWith("MB"));

        set.findViewById(R.id.rlClear).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("0.0MB", cache.getText().toString());

        set.findViewById(R.id.rlRemind).performClick();
        assertEquals(set.getString(R.string.ap_set_remind), ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.rlFeedback).performClick();
        // The feedback row stores "0" for enableAudio in the feedback library's UI settings.
        assertEquals("0", FeedbackAPI.getUICustomInfo().get("enableAudio"));

        set.findViewById(R.id.rlCheckUpgrade).performClick();
        // settle() runs before the dialog is read, and the dialog must be showing with non-empty
        // tvContent.
        app.settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.tvContent)).getText().length() > 0);
    }

    @Test
    public void aboutOpensWithItsTitle() {
        SetActivity_ set = Robolectric.buildActivity(SetActivity_.class).setup().get();
        set.findViewById(R.id.rlAbout).performClick();
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.ap_set_about), ((TextView) about.findViewById(R.id.tvTitle)).getText().toString());
    }
}
