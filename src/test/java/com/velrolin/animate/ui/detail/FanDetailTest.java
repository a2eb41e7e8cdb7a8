/*
 * Drives the drama detail activity under Robolectric against the AppServer rule's server. Each
 * test opens the screen, either through its generated intent builder or through app.openDetail,
 * then lets pending work run with app.settle(). It then checks views, the started intent, dialogs,
 * toasts or the server's own copy of the drama. Signing in goes through the dialog the screen
 * shows: the test installs the package, sets the account the SDK will answer with, and clicks the
 * QQ button. Follow states are read back from the server through serverDetail, and in one test
 * also from the event bus, by registering this object as a subscriber.
 */
package com.velrolin.animate.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.FollowStateEvent;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.DramaDetail;
import com.velrolin.animate.ui.base.dialog.LoginDialog;
import com.velrolin.animate.ui.base.dialog.ShareDialog;
import com.velrolin.animate.ui.play.VideoListActivity_;
import com.velrolin.animate.ui.search.SearchResultActivity_;
import com.velrolin.animate.ui.web.WebBrowserActivity_;
import com.velrolin.animate.ui.web.X5WebBrowserActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The drama detail screen, opened as a drama row opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FanDetailTest {

    /**
     * A fresh AppServer for each test; tests call its settle() after each action so that loads and
     * answers are handled before anything is asserted.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * Follow states from FollowStateEvents, in the order they were posted. It fills only after a
     * test registers this object on the bus, so it stays empty in the other tests.
     */
    private final List<Integer> heard = new ArrayList<>();

    /** Signs in through the login dialog the screen shows, with QQ (none: QQ answers cancelled). */
    private void loginWithQq(String openId) {
        // The package is installed first, and the latest dialog must be the LoginDialog or the
        // cast below fails.
        AppServer.install("com.tencent.mobileqq");
        // The display name is derived from the id, so "qq-1" gives "user qq-1".
        Tencent.setAccount(openId, "user " + openId, null);
        ((LoginDialog) ShadowDialog.getLatestDialog()).qqLoginButton.performClick();
        // Lets the login, and whatever the screen does after it such as a pending follow, reach
        // the server before the caller asserts.
        app.settle();
    }

    /**
     * Asks the server directly, through the screen's own FanApi, for the drama as the current user
     * sees it, so a test checks what was stored rather than what the views show. With no signed-in
     * user it asks as uid 0.
     */
    private static DramaDetail serverDetail(FanDetailActivity_ detail) throws Exception {
        UserStorage users = AppServer.field(detail, "userStorage");
        int uid = users.hasUserInfo() ? users.userInfo.uid : 0;
        return AppServer.<FanApi>field(detail, "fanApi").getDramaDetail(uid, detail.dramaId).data;
    }

    /**
     * Takes the next started activity off the shadow's queue, so a second call sees the one after
     * it; null means nothing was started since the last call.
     */
    private static String startedActivity() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Bus callback; it runs only while a test has registered this instance, as
     * followButtonsToggleTheStateOnTheServerAndTheCount does.
     */
    @Subscribe
    public void onFollowStateEvent(FollowStateEvent event) {
        heard.add(event.state);
    }

    @Test
    public void showsTheRowAtOnceThenTheServersDetail() throws Exception {
        Drama drama = AppServer.drama("星屑旅团");
        // a row without an air date: the air info then comes from the detail's fields
        drama.sendDateTime = null;
        Intent intent = FanDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .dramaExtra(drama).dramaId(drama.dramaid).get();
        // setup() takes the activity through create, start and resume. The detail answer has not
        // been handled yet, so the next three checks read values that came in the row extra alone.
        FanDetailActivity_ detail = Robolectric.buildActivity(FanDetailActivity_.class, intent).setup().get();
        assertEquals("星屑旅团", detail.collapsingToolbar.getTitle().toString());
        assertEquals("ホシクズ旅団", detail.jpTitleText.getText().toString());
        assertEquals("2410", detail.followCountText.getText().toString());

        // With the answer in, the episode line reads 0 watched, 12 updated and 12 in total. The
        // air text must equal what DateHelper builds from the loaded detail, since the row's own
        // date was cleared.
        app.settle();
        DramaDetail loaded = AppServer.field(detail, "detail");
        assertEquals("已看0集 / 已更新12集 / 共12集", detail.episodesText.getText().toString());
        assertEquals(3, detail.copyrightLayout.getChildCount());
        assertEquals(View.VISIBLE, detail.coverLayout.getVisibility());
        assertEquals(loaded.description, detail.descriptionText.getText().toString());
        assertEquals(2, detail.recommendList.getAdapter().getItemCount());
        assertEquals(new DateHelper().getAirInfo(detail, loaded), detail.airInfoText.getText().toString());
    }

    @Test
    public void anUnknownDramaShowsTheErrorView() throws Exception {
        Drama drama = AppServer.drama("星屑旅团");
        // This is an id the server has no drama for. The screen still opens from the row extra,
        // and the failed detail load shows the error layout and keeps play disabled.
        drama.dramaid = 999;
        FanDetailActivity_ detail = Robolectric.buildActivity(FanDetailActivity_.class,
                FanDetailActivity_.intent(RuntimeEnvironment.getApplication()).dramaExtra(drama).dramaId(999).get())
                .setup().get();
        app.settle();
        assertEquals(View.VISIBLE, detail.errorLayout.getVisibility());
        assertFalse(detail.playButton.isEnabled());
    }

    @Test
    public void followButtonsToggleTheStateOnTheServerAndTheCount() throws Exception {
        // Signs in directly through AppServer.login, so no login dialog is involved here;
        // registering on the bus afterwards makes heard collect the posted states.
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        AppServer.login(detail, "fan-1");
        EventBusProvider.getBus().register(this);

        // State 1 is the want state: the count rises from 2410 to 2411 and only the want button is
        // activated.
        detail.wantSeeButton.performClick();
        app.settle();
        assertEquals(1, serverDetail(detail).zfstate);
        assertEquals("2411", detail.followCountText.getText().toString());
        assertTrue(detail.wantSeeButton.stateLayout.isActivated());

        // from one followed state to another: the count stays
        detail.followButton.performClick();
        app.settle();
        // Moving from state 1 to state 2 keeps 2411, because both states are counted; only the
        // activated button changes.
        assertEquals(2, serverDetail(detail).zfstate);
        assertEquals("2411", detail.followCountText.getText().toString());
        assertFalse(detail.wantSeeButton.stateLayout.isActivated());
        assertTrue(detail.followButton.stateLayout.isActivated());

        // the active one again cancels
        detail.followButton.performClick();
        app.settle();
        // State 4 is the cancelled state, which drops the count back to 2410. The bus saw the
        // three states in click order.
        assertEquals(4, serverDetail(detail).zfstate);
        assertEquals("2410", detail.followCountText.getText().toString());
        assertFalse(detail.followButton.stateLayout.isActivated());
        assertEquals("[1, 2, 4]", heard.toString());
    }

    @Test
    public void loggedOutAFollowTapLogsInThenFollowsOnce() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        // Logged out, the tap opens the login dialog instead of sending anything; the follow is
        // carried out once the login succeeds.
        detail.followButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        loginWithQq("qq-1");
        assertEquals(2, serverDetail(detail).zfstate);
        assertTrue(detail.followButton.stateLayout.isActivated());
        assertEquals("2411", detail.followCountText.getText().toString());

        // cancelled afterwards, a later login does not follow again
        detail.followButton.performClick();
        // After the user cancels (state 4), a further LoginFinishEvent must not replay the follow
        // asked for before the login, so the state stays 4.
        app.settle();
        EventBusProvider.getBus().post(new LoginFinishEvent());
        app.settle();
        assertEquals(4, serverDetail(detail).zfstate);
    }

    @Test
    public void buttonsAreEnabledByAirDateEpisodesPlayAndDownload() throws Exception {
        // all aired, with a download message
        FanDetailActivity_ aired = app.openDetail("星屑旅团");
        // For a fully aired drama with a download message, every button and bar is enabled.
        assertTrue(aired.followButton.isEnabled());
        assertTrue(aired.watchedButton.isEnabled());
        assertTrue(aired.onlineBar.isEnabled());
        assertTrue(aired.downloadBar.isEnabled());

        // next season's: only "want" before the first episode; nothing to play or download
        FanDetailActivity_ coming = app.openDetail("银河邮便局");
        // For a drama of the next season only want can be chosen. Follow, watched, online, play
        // and download stay disabled.
        assertTrue(coming.wantSeeButton.isEnabled());
        assertFalse(coming.followButton.isEnabled());
        assertFalse(coming.watchedButton.isEnabled());
        assertFalse(coming.onlineBar.isEnabled());
        assertFalse(coming.playButton.isEnabled());
        assertFalse(coming.downloadBar.isEnabled());

        // 24 episodes, one a week this season: "watched" waits for the last
        FanDetailActivity_ airing = app.openDetail("猫咪便利店");
        assertFalse(airing.watchedButton.isEnabled());
    }

    @Test
    public void aRecommendationTapOpensItsDetail() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        // The two rows come from the server detail in its order. The holder below is created and
        // bound by hand at position 0, so the click runs on the first recommendation's binding.
        assertEquals("[雾之城侦探社, 机械少女与春天]",
                AppServer.texts(detail.recommendList, R.id.tvRecommendTitle).toString());
        RecyclerView.Adapter adapter = detail.recommendList.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(detail.recommendList, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.llRecommendRoot).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FanDetailActivity_.class.getName(), started.getComponent().getClassName());
        // The new detail screen gets the recommendation's drama id, which is 104 for the first one
        // in the server's data.
        assertEquals(104, started.getIntExtra(FanDetailActivity_.EXTRA_DRAMA_ID, 0));
    }

    @Test
    public void theShareMenuSharesTheDetailsLinkAndOnlyItLogsAShare() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        // The share counter is read first. The home item must leave it as it was, and only the
        // share item adds exactly one.
        int shares = MobclickAgent.getEventCount("detail_share");
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(shares, MobclickAgent.getEventCount("detail_share"));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menuShare));
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The share title is built from the drama's name, and the link is the shareUrl the server
        // holds for this drama.
        assertEquals("我在追《星屑旅团》，一起来看吧！", share.shareContent.getTitle());
        assertEquals(serverDetail(detail).shareUrl, share.shareContent.getTargetUrl());
        assertEquals(shares + 1, MobclickAgent.getEventCount("detail_share"));
    }

    @Test
    public void aTagTapSearchesTheTag() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        // The first child of the tag group is the first tag; its text, 热血, becomes the search
        // query.
        detail.tagGroup.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("热血", started.getStringExtra(SearchResultActivity_.QUERY_WORD_EXTRA));
    }

    @Test
    public void theDownloadPopupCopiesTheAccountIntoWeChat() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        detail.downloadBar.performClick();
        PopupWindow popup = AppServer.field(detail, "downloadPopup");
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("关注公众号，回复番名获取下载方式",
                ((TextView) content.findViewById(R.id.tvDownloadText)).getText().toString());

        // Without the com.tencent.mm package the button only shows a toast: nothing is copied and
        // nothing starts, so startedActivity returns null.
        content.findViewById(R.id.btnDownload).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(startedActivity());

        // With the package installed, the account text goes to the clipboard and the package's
        // LauncherUI activity is started.
        AppServer.install("com.tencent.mm");
        content.findViewById(R.id.btnDownload).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI", startedActivity());
    }

    @Test
    public void thePvPlaysInTheX5BrowserOnlyWithATencentApp() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        // Without com.tencent.mobileqq installed, the ivPvPlay tap opens WebBrowserActivity_ with
        // the server's pv as its url extra.
        detail.findViewById(R.id.ivPvPlay).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(serverDetail(detail).pv, started.getStringExtra("url"));

        // Once com.tencent.mobileqq is installed, the same tap picks X5WebBrowserActivity_
        // instead.
        AppServer.install("com.tencent.mobileqq");
        detail.findViewById(R.id.ivPvPlay).performClick();
        assertEquals(X5WebBrowserActivity_.class.getName(), startedActivity());
    }

    @Test
    public void watchOnlineLogsInFirstThenOpensTheVideoList() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        // an earlier login dialog, of a follow tap, closed
        detail.followButton.performClick();
        // The follow tap's dialog is dismissed without signing in, leaving that follow unsent.
        ShadowDialog.getLatestDialog().dismiss();

        // The online bar also asks for a login first. A cancelled login (null openId) starts
        // nothing.
        detail.onlineBar.performClick();
        loginWithQq(null);
        assertNull(startedActivity());

        // A successful login then opens the video list with the drama's id 101, its title, the air
        // text shown on screen, and 12 online episodes.
        detail.onlineBar.performClick();
        loginWithQq("qq-2");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoListActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra(VideoListActivity_.EXTRA_DRAMA_ID, 0));
        assertEquals("星屑旅团", started.getStringExtra(VideoListActivity_.EXTRA_FAN_TITLE));
        assertEquals(detail.airInfoText.getText().toString(), started.getStringExtra(VideoListActivity_.EXTRA_FAN_SEND_TIME));
        assertEquals(12, started.getIntExtra(VideoListActivity_.EXTRA_ONLINE_EPISODE, 0));
        // the closed follow tap's state is not posted by this login
        assertEquals(0, serverDetail(detail).zfstate);
    }
}
