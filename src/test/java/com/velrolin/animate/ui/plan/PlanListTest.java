/*
 * Checks the plan tab's want and watched lists for a user seeded with two wants and one watched
 * drama, through the follow buttons in the rows and the want and seen buttons on the detail
 * screen. signedInPlanTab seeds the server, signs in and opens the plan tab. tab and titles read
 * the tab strip, where each label is its type name from fan_plan_type followed by a count, or by
 * nothing when the count is zero. Stopping the server and starting it again on the same port makes
 * requests fail in the middle of a test.
 */
package com.velrolin.animate.ui.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.otto.LoginFinishEvent;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.fan.FanViewPagerAdapter;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Arrays;

/** J28: the want and watched lists. */
@RunWith(RobolectricTestRunner.class)
public class PlanListTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void wantListFromTheServerLosesADramaFollowedAndCountsFollow() throws Exception {
        MainActivity_ main = app.startMain();
        PlanFragment plan = signedInPlanTab(main);
        tab(plan, 1).performClick();
        app.settle();

        // The want list sits in the plan tab's planFragment field, and the watched list in
        // fanFragment.
        PlanListFragment want = AppServer.field(plan, "planFragment");
        RecyclerView list = AppServer.field(want, "recyclerView");
        assertEquals(Arrays.asList("恋爱方程式", "天空竞速者"), AppServer.texts(list, R.id.tvFanTitle));
        String[] titles = main.getResources().getStringArray(R.array.fan_plan_type);
        // Read as follow none, want 2, watched 1, which is what wantsTwoWatchedOne seeds.
        assertEquals(titles[0] + "|" + titles[1] + "2|" + titles[2] + "1", titles(plan));
        // the rows given to the list again stay
        PlanListAdapter adapter = AppServer.field(want, "adapter");
        // Handing the adapter the list it already holds must leave both rows in place.
        adapter.setFans(adapter.getFans());
        assertEquals(2, adapter.getItemCount());

        // a refresh that fails keeps the rows and the next page
        int port = URI.create(System.getProperty(FanApi.URL_PROPERTY)).getPort();
        app.server.stop();
        // This refresh fails while the server is down.
        want.onRefresh();
        app.settle();
        app.server.start(port);
        // a second page has nothing more: the rows stay
        want.onLoadMore();
        app.settle();
        assertEquals(main.getString(R.string.ap_base_no_more), ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppServer.texts(list, R.id.tvFanTitle).size());

        // following a wanted drama moves it out of the list and into the follow count
        AppServer.row(list, 1).findViewById(R.id.btnFanFollow).performClick();
        app.settle();
        assertEquals(Arrays.asList("恋爱方程式"), AppServer.texts(list, R.id.tvFanTitle));
        assertEquals(titles[0] + "1|" + titles[1] + "1|" + titles[2] + "1", titles(plan));

        // the last one leaves the empty view, whose button opens the fan tab
        AppServer.row(list, 0).findViewById(R.id.btnFanFollow).performClick();
        app.settle();
        // With no wants left, the want label loses its count and follow reaches 2.
        assertEquals(titles[0] + "2|" + titles[1] + "|" + titles[2] + "1", titles(plan));
        View empty = want.getView().findViewById(R.id.btnEmpty);
        assertTrue(empty.isShown());
        empty.performClick();
        app.settle();
        // The checked fan tab shows that the empty view's button switched the main screen to it.
        assertTrue(((CheckedTextView) main.findViewById(R.id.tvFan)).isChecked());
    }

    @Test
    public void markingOnTheDetailMovesADramaBetweenWantAndWatchedWithTheirCounts() throws Exception {
        MainActivity_ main = app.startMain();
        PlanFragment plan = signedInPlanTab(main);
        // Opening the watched tab first makes its list load, so both lists exist before the detail
        // screen changes anything.
        tab(plan, 2).performClick();
        app.settle();
        tab(plan, 1).performClick();
        app.settle();
        RecyclerView want = AppServer.field(AppServer.field(plan, "planFragment"), "recyclerView");
        RecyclerView watched = AppServer.field(AppServer.field(plan, "fanFragment"), "recyclerView");
        String[] titles = main.getResources().getStringArray(R.array.fan_plan_type);

        AppServer.row(want, 0).findViewById(R.id.rootFanView).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is built into a live activity so its buttons can be pressed.
        FanDetailActivity_ detail = Robolectric.buildActivity(FanDetailActivity_.class, intent).setup().get();
        app.settle();
        // Marking the first wanted drama as seen moves it from want to watched in both open lists,
        // and the counts become want 1, watched 2.
        detail.findViewById(R.id.fsbSeenBtn).performClick();
        app.settle();
        assertEquals(Arrays.asList("天空竞速者"), AppServer.texts(want, R.id.tvFanTitle));
        assertEquals(Arrays.asList("恋爱方程式", "星屑旅团"), AppServer.texts(watched, R.id.tvFanTitle));
        assertEquals(titles[0] + "|" + titles[1] + "1|" + titles[2] + "2", titles(plan));

        // Marking it as wanted again reverses the move, and the drama comes back at the head of
        // the want list.
        detail.findViewById(R.id.fsbWantBtn).performClick();
        app.settle();
        assertEquals(Arrays.asList("恋爱方程式", "天空竞速者"), AppServer.texts(want, R.id.tvFanTitle));
        assertEquals(Arrays.asList("星屑旅团"), AppServer.texts(watched, R.id.tvFanTitle));
        assertEquals(titles[0] + "|" + titles[1] + "2|" + titles[2] + "1", titles(plan));
    }

    @Test
    public void aListAndADetailWhoseFirstLoadFailedLeaveALaterFollowToTheirRetry() throws Exception {
        MainActivity_ main = app.startMain();
        PlanFragment plan = signedInPlanTab(main);
        app.settle();
        Intent failedIntent = FanDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .dramaExtra(AppServer.drama("星屑旅团")).dramaId(101).get();
        // the server unreachable while the want list and a detail screen first load
        int port = URI.create(System.getProperty(FanApi.URL_PROPERTY)).getPort();
        app.server.stop();
        tab(plan, 1).performClick();
        // This detail screen makes its first load while the server is down.
        FanDetailActivity_ failed = Robolectric.buildActivity(FanDetailActivity_.class, failedIntent).setup().get();
        app.settle();
        PlanListFragment want = AppServer.field(plan, "planFragment");
        assertTrue(want.errorText.isShown());

        // the server back: a want and an episode watched on another detail screen
        app.server.start(port);
        // A second detail screen, opened once the server is back, makes the changes that the
        // failed screens missed.
        FanDetailActivity_ detail = app.openDetail("猫咪便利店");
        detail.findViewById(R.id.fsbWantBtn).performClick();
        app.settle();
        ViewPager sources = (ViewPager) app.watchOnline(detail).findViewById(R.id.viewPagerOnline);
        RecyclerView grid = (RecyclerView) ((FanViewPagerAdapter) sources.getAdapter()).getItem(0).getView().findViewById(R.id.rvFanEpisodeList);
        // Watching the first episode of the first source also follows the drama, as the follow
        // button's state checks next.
        AppServer.row(grid, 0).findViewById(R.id.tvFanEpisode).performClick();
        app.settle();
        assertTrue(detail.findViewById(R.id.fsbFollowBtn).findViewById(R.id.bblState).isActivated());
        // The failed detail stays on its empty view; the later follow does not reload it.
        assertTrue(failed.findViewById(R.id.llEmptyContent).isShown());

        // the list's retry loads it and its counts
        want.getView().findViewById(R.id.btnError).performClick();
        app.settle();
        assertEquals(Arrays.asList("恋爱方程式", "天空竞速者"), AppServer.texts(AppServer.field(want, "recyclerView"), R.id.tvFanTitle));
        String[] titles = main.getResources().getStringArray(R.array.fan_plan_type);
        // The drama wanted on the other screen was then followed by the watched episode, so it
        // counts under follow, and the want list keeps its two rows.
        assertEquals(titles[0] + "1|" + titles[1] + "2|" + titles[2] + "1", titles(plan));
    }

    /** The user wants 301 and then 302 and has watched 101 (dramas of 12 episodes). */
    static void wantsTwoWatchedOne(FanApi fanApi, int uid) throws Exception {
        // The calls pass 1 for each want and 3 for the watched drama, with 12 episodes each.
        fanApi.followFan(uid, 301, 1, 12);
        fanApi.followFan(uid, 302, 1, 12);
        fanApi.followFan(uid, 101, 3, 12);
    }

    /** Such a user signed in (as the login dialog ends), then the plan tab. */
    private static PlanFragment signedInPlanTab(MainActivity_ main) throws Exception {
        // Seeds through the main screen's own FanApi before the login event, so the first load
        // after sign-in already sees the data.
        wantsTwoWatchedOne(AppServer.<FanApi>field(main, "fanApi"), AppServer.login(main, "plan-user").uid);
        EventBusProvider.getBus().post(new LoginFinishEvent());
        main.findViewById(R.id.rlPlan).performClick();
        return AppServer.field(main, "planFragment");
    }

    static TextView tab(PlanFragment plan, int index) {
        // The strip's first child holds the tab views in order, so index 0 is follow, 1 is want
        // and 2 is watched, as the count asserts show.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) plan.getView().findViewById(R.id.tabStripPlan)).getChildAt(0);
        return (TextView) tabs.getChildAt(index);
    }

    /** The three tab titles, joined by "|". */
    static String titles(PlanFragment plan) {
        return tab(plan, 0).getText() + "|" + tab(plan, 1).getText() + "|" + tab(plan, 2).getText();
    }
}
