/*
 * Tests the video list that a detail screen's watch-online button opens: one tab and episode grid
 * per source, the empty view, what tapping an episode does, and the colours and states of the
 * cells. Some tests go through app.openDetail and app.watchOnline, while others start the list
 * directly with a drama id and a last-seen episode. The helpers take the pager's fragments from
 * its adapter and bind cells with the grid's own adapter. Updates of the seen text are waited for
 * by idling the main looper for 500 ms.
 */
package com.velrolin.animate.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.otto.EpisodeUpdateEvent;
import com.velrolin.animate.otto.EventBusProvider;
import com.velrolin.animate.storage.beans.DramaDetail;
import com.velrolin.animate.storage.beans.UserInfo;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.fan.FanViewPagerAdapter;
import com.velrolin.animate.ui.web.WebBrowserActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The video list a detail screen's "watch online" opens, and its episode cells, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Rule
    public AppServer app = new AppServer();

    /** The video list started directly, as a rule test needs it. */
    private VideoListActivity_ open(int dramaId, int sawEpisode) {
        // sawEpisode is the number of the last episode seen, counted from 1, with 0 for none;
        // open(101, 5) marks the cell at index 4.
        Intent intent = VideoListActivity_.intent(RuntimeEnvironment.getApplication())
                .dramaId(dramaId).sawEpisode(sawEpisode).fanCover("").get();
        VideoListActivity_ list = Robolectric.buildActivity(VideoListActivity_.class, intent).setup().get();
        app.settle();
        return list;
    }

    private static RecyclerView grid(VideoListActivity_ list, int source) {
        // Assumes every page of the pager is a VideoListFragment; source is the tab index.
        VideoListFragment fragment = (VideoListFragment) ((FanViewPagerAdapter) list.viewPager.getAdapter()).getItem(source);
        return fragment.recyclerView;
    }

    /** Cell `index` of a grid, bound by the grid's own adapter. */
    private static VideoRecyclerItem cell(RecyclerView grid, int index) {
        // Makes a fresh holder of view type 0 on each call, so the grid must have one cell type
        // and cells are never shared between calls.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, index);
        return (VideoRecyclerItem) holder.itemView;
    }

    private static String sawText(VideoListActivity_ list) {
        // Reads the seen line from the first source's page only.
        return ((VideoListFragment) ((FanViewPagerAdapter) list.viewPager.getAdapter()).getItem(0)).sawCountView
                .getText().toString();
    }

    @Test
    public void showsOneTabAndEpisodeGridPerSource() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        AppServer.login(detail, "fan-1");
        VideoListActivity_ list = app.watchOnline(detail);
        assertEquals("星屑旅团", list.dramaTitleView.getText().toString());
        ViewGroup tabs = (ViewGroup) list.tabStrip.getChildAt(0);
        // Two tabs for this drama's two sources, with the second tab's name in its content
        // description.
        assertEquals(2, tabs.getChildCount());
        assertEquals("樱花放映", tabs.getChildAt(1).getContentDescription().toString());
        assertEquals(12, AppServer.texts(grid(list, 1), R.id.tvFanEpisode).size());
        // Index 11 holds the twelfth episode, so the labels count from 1.
        assertEquals("第12集", AppServer.texts(grid(list, 1), R.id.tvFanEpisode).get(11));
        assertEquals("还没有看过哦", sawText(list));
    }

    @Test
    public void aDramaWithoutSourcesShowsTheEmptyView() throws Exception {
        // the undecided drama of the data, with no play source yet
        assertEquals(View.VISIBLE, open(308, 0).emptyContainer.getVisibility());
    }

    @Test
    public void anEpisodeTapOpensItsPageAndCountsAsSeen() throws Exception {
        FanDetailActivity_ detail = app.openDetail("星屑旅团");
        UserInfo user = AppServer.login(detail, "fan-1");
        VideoListActivity_ list = app.watchOnline(detail);

        VideoRecyclerItem third = cell(grid(list, 0), 2);
        // The cell keeps its zero-based position.
        assertEquals(2, (int) AppServer.<Integer>field(third, "position"));
        third.findViewById(R.id.tvFanEpisode).performClick();
        app.settle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity_.class.getName(), page.getComponent().getClassName());
        // The opened page's URL carries drama 101 and ends with episode 3.
        assertTrue(page.getStringExtra("url").endsWith("/play/101/1/3"));
        // Runs the main looper 500 ms ahead so the delayed update of the seen text takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("上次看到第3集", sawText(list));
        // the detail screen behind: following, one more follower
        assertTrue(detail.findViewById(R.id.fsbFollowBtn).findViewById(R.id.bblState).isActivated());
        // The detail's follower count has gone up by one to 2411.
        assertEquals("2411", ((android.widget.TextView) detail.findViewById(R.id.tvBottomFanNum)).getText().toString());
        FanApi fanApi = AppServer.field(detail, "fanApi");
        DramaDetail seen = fanApi.getDramaDetail(user.uid, 101).data;
        // Watching an episode leaves zfstate 2 and stores saw as the episode number, 3 here.
        assertEquals(2, seen.zfstate);
        assertEquals(3, seen.saw);

        // the last episode: watched; an earlier one again keeps it watched
        cell(grid(list, 0), 11).findViewById(R.id.tvFanEpisode).performClick();
        app.settle();
        // Going back to episode 3 after the last keeps zfstate 3 and leaves the follower count
        // unchanged.
        cell(grid(list, 0), 2).findViewById(R.id.tvFanEpisode).performClick();
        app.settle();
        assertTrue(detail.findViewById(R.id.fsbSeenBtn).findViewById(R.id.bblState).isActivated());
        assertEquals("2411", ((android.widget.TextView) detail.findViewById(R.id.tvBottomFanNum)).getText().toString());
        assertEquals(3, fanApi.getDramaDetail(user.uid, 101).data.zfstate);
    }

    @Test
    public void cellsShowTheLastSeenTheEarlierAndTheUnairedEpisodes() throws Exception {
        VideoListActivity_ list = open(101, 5);
        RecyclerView grid = grid(list, 0);
        // With 5 seen, index 3 (episode 4) is an earlier episode in the base colour, index 4 is
        // the last seen, activated and pink, and index 5 is unseen and black.
        assertEquals(ContextCompat.getColor(list, R.color.ap_base_text), cell(grid, 3).episodeText.getCurrentTextColor());
        assertTrue(cell(grid, 4).episodeLayout.isActivated());
        assertEquals(ContextCompat.getColor(list, R.color.ap_base_text_pink), cell(grid, 4).episodeText.getCurrentTextColor());
        assertFalse(cell(grid, 5).episodeLayout.isActivated());
        assertEquals(ContextCompat.getColor(list, R.color.ap_base_text_black_color), cell(grid, 5).episodeText.getCurrentTextColor());

        // next season's drama: nothing has aired
        assertFalse(cell(grid(open(401, 0), 0), 0).episodeText.isEnabled());
    }

    @Test
    public void aPageWhoseViewIsMadeAgainStillShowsAnEpisodeSeen() throws Exception {
        VideoListActivity_ list = open(101, 0);
        VideoListFragment first = (VideoListFragment) ((FanViewPagerAdapter) list.viewPager.getAdapter()).getItem(0);
        // Detaching and reattaching the first page rebuilds its view while keeping the fragment.
        list.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        list.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        app.settle();
        // Says episode 3 of drama 101 was seen; the rebuilt page must still be listening to show
        // it.
        EventBusProvider.getBus().post(new EpisodeUpdateEvent(101, 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("上次看到第3集", sawText(list));
    }
}
