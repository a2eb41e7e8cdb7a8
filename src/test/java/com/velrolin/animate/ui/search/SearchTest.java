/*
 * Robolectric tests of search: the entry screen opened from the fan tab, and the result screen
 * built straight from a query through results(). The entry tests check the hot tags, the
 * empty-query toast and the intent that carries the query. The result tests check rows against the
 * server's data, following from a row, a failed refresh followed by load-more, tags on a reused
 * row, the eight-entry history, and the three sort buttons. Expected lists come from
 * FanApi.searchDramas on the fragment's own API object, so each assertion follows whatever data
 * the server holds.
 */
package com.velrolin.animate.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.ui.detail.FanDetailActivity_;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The search entry (J23) from the fan tab and the results (J24) for a query, against the server;
 * then the search history's rules and the sort buttons' server orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Takes the oldest recorded started-activity intent off the application's queue; each call
     * consumes one, and an empty queue gives null.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fanTabSearchShowsHotWordsAndSearches() {
        app.startMain().findViewById(R.id.llFanSearch).performClick();
        // Built from the intent that the fan tab's search click recorded.
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, next()).setup().get();
        app.settle();

        assertEquals(View.VISIBLE, search.findViewById(R.id.llHotContainer).getVisibility());
        TagGroup hot = (TagGroup) search.findViewById(R.id.hotTag);
        // the server's hot dramas, most followed first; a tag opens its drama's detail
        assertEquals("机械少女与春天", hot.getTags()[0]);
        // The third tag is expected to open detail for drama 104, and the detail intent carries
        // that id as an extra.
        hot.getChildAt(2).performClick();
        Intent detail = next();
        assertEquals(FanDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(104, detail.getIntExtra(FanDetailActivity_.EXTRA_DRAMA_ID, 0));

        // With nothing typed, the search icon only shows the hint toast.
        search.findViewById(R.id.ivSearch).performClick();
        assertEquals(search.getString(R.string.ap_search_hint), ShadowToast.getTextOfLatestToast());
        AppServer.search(search, "侦探");
        Intent results = next();
        assertEquals(SearchResultActivity_.class.getName(), results.getComponent().getClassName());
        assertEquals("侦探", results.getStringExtra(SearchResultActivity_.QUERY_WORD_EXTRA));
    }

    /**
     * Builds the result screen from the generated intent builder with the query set, then calls
     * settle() so the first page is loaded before any test reads the rows.
     */
    SearchResultActivity_ results(String query) {
        SearchResultActivity_ activity = Robolectric.buildActivity(SearchResultActivity_.class,
                SearchResultActivity_.intent(RuntimeEnvironment.getApplication()).setQueryWord(query).get())
                .setup().get();
        app.settle();
        return activity;
    }
    @Test
    public void resultsFollowFromARowAndANewQuery() throws Exception {
        SearchResultActivity_ activity = results("侦探");
        SearchResultFragment fragment = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvSearchResult);
        assertEquals(Arrays.asList("雾之城侦探社", "放课后侦探团"), AppServer.texts(list, R.id.tvFanTitle));

        // The login happens after the rows have loaded, so the follow below is made as a signed-in
        // user.
        AppServer.login(fragment, "search-user");
        // A separate holder, bound to position 0, gives the test row 0's views without depending
        // on which children the list has laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // The count is read before the follow; afterwards the row must show one more, so "12"
        // becomes "13".
        String count = ((TextView) row.itemView.findViewById(R.id.tvFanNum)).getText().toString();
        row.itemView.findViewById(R.id.btnFanFollow).performClick();
        app.settle();
        assertEquals(activity.getString(R.string.ap_follow_success), ShadowToast.getTextOfLatestToast());
        // the row shows the follow (through the follow event) and the server has it
        assertEquals(activity.getString(R.string.ap_already_follow_fan), AppServer.texts(list, R.id.btnFanFollow).get(0));
        assertEquals(String.valueOf(Integer.parseInt(count) + 1), AppServer.texts(list, R.id.tvFanNum).get(0));
        // A reload from the server must still show the row as followed, so the follow has to be
        // stored on the server and not only in the row.
        fragment.onRefresh();
        app.settle();
        assertEquals(activity.getString(R.string.ap_already_follow_fan), AppServer.texts(list, R.id.btnFanFollow).get(0));

        // A query that matches nothing must empty the list and show the tvCommon view.
        AppServer.search(activity, "没有这部番");
        app.settle();
        assertTrue(AppServer.texts(list, R.id.tvFanTitle).isEmpty());
        assertTrue(fragment.getView().findViewById(R.id.tvCommon).isShown());
    }

    @Test
    public void aFailedRefreshLeavesLoadMoreTheNextPage() throws Exception {
        // Adds 25 dramas, ids 901 to 925, which all match "drama", so the list has more than one
        // page to fetch.
        for (int id = 901; id <= 925; id++) {
            app.addDrama(id, 0, 1);
        }
        SearchResultActivity_ activity = results("drama");
        SearchResultFragment fragment = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvSearchResult);
        // With the server down, the refresh fails and must show the network-error toast.
        app.server.stop();
        fragment.onRefresh();
        app.settle();
        assertEquals(activity.getString(R.string.ap_base_net_error), ShadowToast.getTextOfLatestToast());
        // Restarted on the port from the app's URL, so load-more reaches it again.
        app.server.start(URI.create(System.getProperty(FanApi.URL_PROPERTY)).getPort());
        // Scrolling far past the end triggers load-more.
        list.scrollBy(0, 100000);
        app.settle();
        // The expected titles come from a single request for up to 100 rows, so after the failed
        // refresh the list must hold every match once, in server order, with no page skipped or
        // repeated.
        assertEquals(AppServer.<FanApi>field(fragment, "fanApi").searchDramas(0, 0, "drama", 0, 1, 100).data.dramas.stream()
                .map(drama -> drama.cnTitle).collect(Collectors.toList()), AppServer.texts(list, R.id.tvFanTitle));
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnDramasTags() {
        app.addDrama(901, 0, 1);
        // 902 gets the extra argument and 901 does not; the assertions below expect tags only on
        // 902's row.
        app.addDrama(902, 0, 1, 1);
        RecyclerView list = (RecyclerView) results("drama 90").findViewById(R.id.rvSearchResult);
        // untagged is 0 or 1, so 1 - untagged picks the other row; for example, untagged 1 binds
        // row 0 first.
        int untagged = AppServer.texts(list, R.id.tvFanTitle).indexOf("drama 901");
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1 - untagged);
        assertTrue(((ViewGroup) row.itemView.findViewById(R.id.llFanTagContainer)).getChildCount() > 0);
        // Rebinding the same holder to the untagged row must empty the tag container, so tags from
        // the earlier bind do not stay.
        list.getAdapter().bindViewHolder(row, untagged);
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.llFanTagContainer)).getChildCount());
    }

    @Test
    public void historyKeepsTheLastEightNewestFirstAndClears() {
        SearchResultActivity_ activity = results("w1");
        // Together with w1, this makes nine queries, one more than the history keeps.
        for (int i = 2; i <= 9; i++) {
            AppServer.search(activity, "w" + i);
        }
        // Searching w3 again moves it to the front instead of adding a second copy: w9…w2 (w1
        // dropped) becomes w3, w9, w8, w7, w6, w5, w4, w2.
        AppServer.search(activity, "w3");
        app.settle();

        // A new entry screen reads the history that the searches above stored.
        SearchActivity_ entry = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        app.settle();
        TagGroup history = (TagGroup) entry.findViewById(R.id.historyTag);
        assertEquals(Arrays.asList("w3", "w9", "w8", "w7", "w6", "w5", "w4", "w2"), Arrays.asList(history.getTags()));
        // Child 1 is the second tag, "w9", and tapping it searches that word.
        history.getChildAt(1).performClick();
        assertEquals("w9", next().getStringExtra(SearchResultActivity_.QUERY_WORD_EXTRA));

        entry.findViewById(R.id.tvClearHistory).performClick();
        assertEquals(View.GONE, entry.findViewById(R.id.llHistoryContainer).getVisibility());
        // Clearing stores an empty string in the historyList preference and hides the history
        // container.
        assertEquals("", new CommonPrefs_(entry).historyList().get());
    }

    @Test
    public void sortButtonsAskTheServerForDefaultFollowersAndScore() throws Exception {
        SearchResultActivity_ activity = results("校园");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvSearchResult);
        FanApi fanApi = AppServer.field(activity.getSupportFragmentManager().findFragmentById(R.id.content), "fanApi");
        int[] buttons = {R.id.rbSortFollow, R.id.rbSortScore, R.id.rbSortDefault};
        // Parallel to buttons: follow asks for sort 2, score for 1 and default for 0.
        int[] sorts = {2, 1, 0};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) activity.findViewById(buttons[i])).setChecked(true);
            app.settle();
            // Each expected list comes from a direct request (page 1, size 20) with the same sort,
            // so the check compares order, not only content.
            assertEquals(fanApi.searchDramas(0, 0, "校园", sorts[i], 1, 20).data.dramas.stream()
                    .map(drama -> drama.cnTitle).collect(Collectors.toList()), AppServer.texts(list, R.id.tvFanTitle));
        }
    }
}
