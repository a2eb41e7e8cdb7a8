/*
 * Exercises one week list of the fan tab inside MainActivity_: the FanListFragment, its
 * FanListAdapter and the FanRecyclerItem rows. Tests compare the shown titles with what the server
 * returns for the same season, week and sort, using helpers borrowed from FanTabTest. Paging is
 * driven by scrolling far down and refreshes by calling onRefresh, each followed by app.settle().
 * Two tests hold back one page request with a latch so that a filter change or a refresh overlaps
 * a load-more. Others cover failed loads with and without a network, following from a row with and
 * without a user, counts against the server, tag rebinding, and the adapter's duplicate handling.
 */
package com.velrolin.animate.ui.fan;

import static com.velrolin.animate.ui.fan.FanTabTest.serverTitles;
import static com.velrolin.animate.ui.fan.FanTabTest.titles;
import static com.velrolin.animate.ui.fan.FanTabTest.weekList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.base.DateHelper;
import com.velrolin.animate.storage.UserStorage;
import com.velrolin.animate.storage.beans.Drama;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.base.dialog.LoginDialog;
import com.velrolin.animate.ui.main.MainActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** A week list of the fan tab: its pages and views, and following a drama from its rows. */
@RunWith(RobolectricTestRunner.class)
public class FanListTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void theListPagesOnRefreshesFromTheFirstPageAndSaysWhenThereIsNoMore() throws Exception {
        // Adds fifteen dramas in the current season; the second argument counts quarters from the
        // current one. With the server's own dramas the all-week list then has 23 rows: 20 on page
        // 1 and 3 on page 2.
        for (int id = 901; id <= 915; id++) {
            app.addDrama(id, 0, 1, 1);
        }
        MainActivity_ main = app.startMain();
        ((ViewPager) main.findViewById(R.id.viewPagerFan)).setCurrentItem(8);
        app.settle();
        // Tab 8 is the all-week list; on the server side it is asked for with week -1.
        RecyclerView list = AppServer.currentWeekList(main);
        // Page 1 holds the first 20 rows of the server's full list, in the same order.
        assertEquals(serverTitles(main, 0, -1, 0).subList(0, 20), titles(main, 8));

        loadMore(list);
        assertEquals(serverTitles(main, 0, -1, 0), titles(main, 8));
        loadMore(list);
        // A third page is empty, so the list stays at 23 rows and shows the no-more toast.
        assertEquals(string(R.string.ap_base_no_more), ShadowToast.getTextOfLatestToast());
        assertEquals(23, titles(main, 8).size());

        // A refresh stops the spinner and starts again from page 1, leaving 20 rows. After
        // scrolling back to the top, loading more fetches page 2 again rather than page 3.
        weekList(main, 8).onRefresh();
        app.settle();
        assertFalse(((SwipeRefreshLayout) weekList(main, 8).getView().findViewById(R.id.swipeRefreshContainer)).isRefreshing());
        assertEquals(20, titles(main, 8).size());
        list.scrollToPosition(0);
        app.settle();
        loadMore(list);
        assertEquals(serverTitles(main, 0, -1, 0), titles(main, 8));
    }

    @Test
    public void aRefreshAndALoadMoreThatMeetGoInTheirOrder() throws Exception {
        for (int id = 901; id <= 940; id++) {
            // Ids 901 to 915 go in the current season and 916 to 940 in the one before, so the
            // previous season has more than one page of rows.
            app.addDrama(id, id <= 915 ? 0 : -1, 1, 1);
        }
        MainActivity_ main = app.startMain();
        ((ViewPager) main.findViewById(R.id.viewPagerFan)).setCurrentItem(8);
        app.settle();
        RecyclerView list = AppServer.currentWeekList(main);
        FanListFragment week = weekList(main, 8);
        // Season code of the previous quarter is the year times 100 plus its first month. For a
        // day in May, (5 - 1) / 3 * 3 + 1 = 4.
        LocalDate last = LocalDate.now().minusMonths(3);
        int lastSeason = last.getYear() * 100 + (last.getMonthValue() - 1) / 3 * 3 + 1;
        // the season changes while page 2 of this one is on its way: the list is the new season's page 1
        CountDownLatch page2 = AppServer.hold(week, "page=2", () -> list.scrollBy(0, 100000));
        week.updateFilter(lastSeason, 0);
        app.settle(1);
        page2.countDown();
        app.settle();
        // Only the first 20 rows of the previous season show, so the late page 2 of the old season
        // was not appended.
        assertEquals(serverTitles(main, lastSeason, -1, 0).subList(0, 20), titles(main, 8));
        // the list asks for more while a refresh is on its way: page 2 follows page 1
        CountDownLatch page1 = AppServer.hold(week, "page=1", week::onRefresh);
        list.scrollBy(0, 100000);
        app.settle(1);
        page1.countDown();
        app.settle();
        assertEquals(serverTitles(main, lastSeason, -1, 0), titles(main, 8));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewOrAToastByTheNetwork() {
        MainActivity_ main = app.startMain();
        // Today's list had loaded before the server is stopped, so it has rows. Tab 8 first loads
        // afterwards and fails.
        int today = new DateHelper().getDayOfWeekIndex();
        app.server.stop();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerFan);
        pager.setCurrentItem(8);
        app.settle();
        // A list with no rows shows the load-fail text in its error view.
        assertTrue(weekList(main, 8).errorText.isShown());
        assertEquals(string(R.string.ap_base_load_fail), weekList(main, 8).errorText.getText().toString());
        // a list with rows keeps them
        weekList(main, today).onRefresh();
        app.settle();
        assertEquals(string(R.string.ap_base_net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, titles(main, today).size());

        // With no active network, a refresh reports the network message instead of the net-error
        // one. A list that loads now shows that message in its error view.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        weekList(main, today).onRefresh();
        app.settle();
        assertEquals(string(R.string.ap_base_network_error_msg), ShadowToast.getTextOfLatestToast());
        // Picks a week tab other than today's for the no-network load.
        int other = today == 1 ? 2 : 1;
        pager.setCurrentItem(other);
        app.settle();
        assertEquals(string(R.string.ap_base_network_error_msg), weekList(main, other).errorText.getText().toString());
    }

    @Test
    public void followingFromARowNeedsALoginAndTellsTheServerTheRowAndTheOtherLists() throws Exception {
        MainActivity_ main = app.startMain();
        int today = new DateHelper().getDayOfWeekIndex();
        ((ViewPager) main.findViewById(R.id.viewPagerFan)).setCurrentItem(8);
        app.settle();
        // The row's drama and its count are read before any follow, so the later count can be
        // checked as count + 1.
        FanRecyclerItem row = row(main, today);
        Drama drama = AppServer.field(row, "drama");
        int count = drama.totalZfCount;

        // Without user info the tap only opens the login dialog. The dialog is dismissed before
        // the next taps.
        row.findViewById(R.id.btnFanFollow).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // a user the server does not know is refused
        UserInfo stranger = new UserInfo();
        // This is a uid the server has no user for. The follow is refused, a failure toast shows,
        // and the button keeps its follow text.
        stranger.uid = 99999;
        AppServer.<UserStorage>field(main, "userStorage").userInfo = stranger;
        row.findViewById(R.id.btnFanFollow).performClick();
        app.settle();
        assertEquals(string(R.string.ap_follow_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.ap_follow_fan), text(row, R.id.btnFanFollow));

        // Signed in as a known user, the follow succeeds: the server stores state 2 and the row's
        // count goes up by one.
        UserInfo user = AppServer.login(main, "fan-1");
        row.findViewById(R.id.btnFanFollow).performClick();
        app.settle();
        assertEquals(string(R.string.ap_follow_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, state(main, user, drama.dramaid));
        row = row(main, today);
        assertEquals(string(R.string.ap_already_follow_fan), text(row, R.id.btnFanFollow));
        assertEquals(String.valueOf(count + 1), text(row, R.id.tvFanNum));
        // the "all" list has heard of it
        int position = titles(main, 8).indexOf(drama.cnTitle);
        // The all-week list finds the same drama by its title, and must show the followed text and
        // the raised count at that position.
        assertEquals(string(R.string.ap_already_follow_fan),
                AppServer.texts(list(main, 8), R.id.btnFanFollow).get(position));
        assertEquals(String.valueOf(count + 1), AppServer.texts(list(main, 8), R.id.tvFanNum).get(position));
    }

    @Test
    public void aFollowRaisesTheCountOnlyWhereTheServerDoes() throws Exception {
        MainActivity_ main = app.startMain();
        int today = new DateHelper().getDayOfWeekIndex();
        UserInfo user = AppServer.login(main, "fan-1");
        // The server's state is set straight through FanApi, and a refresh shows it before the
        // row's follow tap.
        FanApi fanApi = AppServer.field(main, "fanApi");
        // wanted (counted already) and cancelled (not counted) before
        for (int before : new int[] {1, 4}) {
            // Each pass puts the first row's drama in state 1 or 4 on the server and follows it
            // from the row. The count the row then showed must equal the count after a fresh load,
            // whichever state the drama started in, and the server ends at state 2.
            Drama drama = AppServer.field(row(main, today), "drama");
            fanApi.followFan(user.uid, drama.dramaid, before, drama.totalEpisodes);
            weekList(main, today).onRefresh();
            app.settle();
            row(main, today).findViewById(R.id.btnFanFollow).performClick();
            app.settle();
            String shown = text(row(main, today), R.id.tvFanNum);
            weekList(main, today).onRefresh();
            app.settle();
            assertEquals(text(row(main, today), R.id.tvFanNum), shown);
            assertEquals(2, state(main, user, drama.dramaid));
        }
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnDramasTags() {
        // Drama 901 gives the list a row without tags. Position 0 or 1 is chosen so that the first
        // bind is of another drama, which has tags.
        app.addDrama(901, 0, 1);
        MainActivity_ main = app.startMain();
        ((ViewPager) main.findViewById(R.id.viewPagerFan)).setCurrentItem(8);
        app.settle();
        RecyclerView list = list(main, 8);
        int untagged = titles(main, 8).indexOf("drama 901");
        // One holder is bound twice; the second bind must empty the tag container the first bind
        // filled.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, untagged == 0 ? 1 : 0);
        assertTrue(((ViewGroup) holder.itemView.findViewById(R.id.llFanTagContainer)).getChildCount() > 0);
        list.getAdapter().bindViewHolder(holder, untagged);
        assertEquals(0, ((ViewGroup) holder.itemView.findViewById(R.id.llFanTagContainer)).getChildCount());
    }

    @Test
    public void theAdapterKeepsOneRowPerDramaAndUpdatesItsState() {
        FanListAdapter adapter = new FanListAdapter(RuntimeEnvironment.getApplication());
        // Repeated ids are dropped, in setDramas and appendDramas alike: 1, 2, 1, 1 then 2, 3, 3
        // leave 1, 2 and 3, in that order.
        adapter.setDramas(dramas(1, 2, 1, 1));
        adapter.appendDramas(dramas(2, 3, 3));
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getDramas().get(2).dramaid);
        // updateDramaState takes the drama id, then the count, then the state, as the asserts on
        // id 3 show; the other rows keep state 0.
        adapter.updateDramaState(3, 42, 2);
        assertEquals(2, adapter.getDramas().get(2).zfstate);
        assertEquals(42, adapter.getDramas().get(2).totalZfCount);
        assertEquals(0, adapter.getDramas().get(1).zfstate);
    }

    /**
     * Scrolling far past the end makes the list ask for its next page; settle() lets the answer
     * arrive.
     */
    private void loadMore(RecyclerView list) {
        list.scrollBy(0, 100000);
        app.settle();
    }

    private static RecyclerView list(MainActivity_ main, int tab) {
        return (RecyclerView) weekList(main, tab).getView().findViewById(R.id.rvFanList);
    }

    /** The first shown row of a week's list. */
    private static FanRecyclerItem row(MainActivity_ main, int tab) {
        // Child 0 is the first view laid out, which is not necessarily adapter item 0 once the
        // list has scrolled.
        return (FanRecyclerItem) list(main, tab).getChildAt(0);
    }

    private static String text(FanRecyclerItem row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the drama's state from the server as this user sees it, from one page of up to 100
     * rows of the all-week list. A drama not on that page fails the test.
     */
    private static int state(MainActivity_ main, UserInfo user, int dramaid) throws Exception {
        for (Drama drama : AppServer.<FanApi>field(main, "fanApi").getDramas(user.uid, 0, -1, 0, 1, 100).data.dramas) {
            if (drama.dramaid == dramaid) {
                return drama.zfstate;
            }
        }
        throw new AssertionError("no drama " + dramaid);
    }

    /**
     * Plain Drama objects with only their ids set, returned in a modifiable ArrayList.
     */
    private static List<Drama> dramas(int... ids) {
        Drama[] dramas = new Drama[ids.length];
        for (int i = 0; i < ids.length; i++) {
            dramas[i] = new Drama();
            dramas[i].dramaid = ids[i];
        }
        return new ArrayList<>(Arrays.asList(dramas));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
