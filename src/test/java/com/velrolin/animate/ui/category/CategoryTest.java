/*
 * Exercises the category grid and the dramas screen a grid tap opens, comparing the lists with
 * FanApi answers from the same server. grid starts and settles the grid, tap binds one row by hand
 * and returns the intent its click starts, and openDetail builds CategoryDetailActivity_ from that
 * intent and returns its list fragment. The tests cover the grid's tags and a tap's extras, then
 * sorting, keyword search, follow and feedback inside a category. They also cover two races
 * between a held request and a newer one, where the list must end up showing the right results in
 * order.
 */
package com.velrolin.animate.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.api.fan.FanApi;
import com.velrolin.animate.pref.CommonPrefs_;
import com.velrolin.animate.storage.beans.Drama;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/** The category grid (J25), started directly, and a category's dramas (J26) opened from a tap on it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Rule
    public AppServer app = new AppServer();

    CategoryActivity_ grid() {
        CategoryActivity_ grid = Robolectric.buildActivity(CategoryActivity_.class).setup().get();
        app.settle();
        return grid;
    }

    /** Taps the category at `position` (a row bound with its image); returns the intent it starts. */
    static Intent tap(CategoryActivity_ grid, int position) {
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.rvCategory);
        // View type 0 is used at every position. The image check then proves the row was bound
        // with its picture before the click.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        assertTrue(((SimpleDraweeView) row.itemView.findViewById(R.id.ivCategory)).hasController());
        row.itemView.findViewById(R.id.llCategoryContainer).performClick();
        // Read from the application's shadow, so this is the intent the click started, or null if
        // none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> titles(List<Drama> dramas) {
        return dramas.stream().map(drama -> drama.cnTitle).collect(Collectors.toList());
    }

    /** The list fragment of the dramas screen that a grid tap starts, loaded. */
    private CategoryDetailFragment openDetail(Intent tap) {
        CategoryDetailActivity_ detail = Robolectric.buildActivity(CategoryDetailActivity_.class, tap).setup().get();
        app.settle();
        return (CategoryDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.flCategoryContainer);
    }

    @Test
    public void gridShowsTheServersTagsAndOpensOne() {
        CategoryActivity_ grid = grid();
        // tags by the followers of their dramas
        assertEquals(Arrays.asList("科幻", "悬疑", "奇幻", "校园", "日常", "治愈", "恋爱", "热血", "运动", "搞笑"),
                AppServer.texts((RecyclerView) grid.findViewById(R.id.rvCategory), R.id.tvCategory));

        // Position 3 is the fourth tag, 校园, so the intent carries that tag and, in this grid, id
        // 3.
        Intent detail = tap(grid, 3);
        assertEquals(CategoryDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("校园", detail.getStringExtra(CategoryDetailActivity_.EXTRA_CATEGORY_TAG_EXTRA));
        assertEquals(3, detail.getIntExtra(CategoryDetailActivity_.EXTRA_CATEGORY_ID_EXTRA, 0));
    }

    @Test
    public void detailListsSortsAndSearchesWithin() throws Exception {
        CategoryDetailFragment fragment = openDetail(tap(grid(), 3));
        CategoryDetailActivity_ detail = (CategoryDetailActivity_) fragment.getActivity();
        FanApi fanApi = AppServer.field(fragment, "fanApi");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rvFanList);
        assertEquals(titles(fanApi.getCategoryDramas(0, 3, "校园", 0, 0, 1, 20).data.dramas),
                AppServer.texts(list, R.id.tvFanTitle));

        ((RadioButton) detail.findViewById(R.id.rbSortScore)).setChecked(true);
        app.settle();
        // Only the fifth argument differs from the request above: 0 before the score button is
        // checked, 1 after it.
        List<String> byScore = titles(fanApi.getCategoryDramas(0, 3, "校园", 0, 1, 1, 20).data.dramas);
        assertEquals(byScore, AppServer.texts(list, R.id.tvFanTitle));

        // a keyword searches the whole app (and joins the search history); the starting tag returns
        AppServer.search(detail, "侦探");
        app.settle();
        // The search keeps the score sort: its expected answer asks for sort 1, while the search
        // in the last test, with no sort chosen, asks for 0.
        assertEquals(titles(fanApi.searchDramas(0, 0, "侦探", 1, 1, 20).data.dramas), AppServer.texts(list, R.id.tvFanTitle));
        // After this first search, the history preference holds just this keyword.
        assertEquals("侦探", new CommonPrefs_(detail).historyList().get());
        AppServer.search(detail, "校园");
        app.settle();
        // Searching the category's own tag goes back to the category list, still sorted by score.
        assertEquals(byScore, AppServer.texts(list, R.id.tvFanTitle));

        // a row follows as on the fan tab, and the list shows it
        AppServer.login(fragment, "category-user");
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // The row is bound by hand so its follow button can be clicked; the list's own first row
        // must then show the followed label.
        row.itemView.findViewById(R.id.btnFanFollow).performClick();
        app.settle();
        assertEquals(detail.getString(R.string.ap_already_follow_fan), AppServer.texts(list, R.id.btnFanFollow).get(0));

        AppServer.search(detail, "没有这部番");
        app.settle();
        assertTrue(AppServer.texts(list, R.id.tvFanTitle).isEmpty());
        // Empties the custom info first, so the pageTitle checked below can only have come from
        // the feedback click.
        FeedbackAPI.setUICustomInfo(new HashMap<String, String>());
        fragment.getView().findViewById(R.id.btnFeedBack).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The keyword of the empty search is copied to the clipboard for the feedback.
        assertEquals("没有这部番", clipboard.getText().toString());
        assertEquals(detail.getString(R.string.ap_search_empty_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.ap_set_feedback), FeedbackAPI.getUICustomInfo().get("pageTitle"));
    }

    @Test
    public void aRefreshAndALoadMoreThatMeetGoInTheirOrder() throws Exception {
        for (int id = 901; id <= 925; id++) {
            app.addDrama(id, 0, 1, 3);
        }
        CategoryActivity_ grid = grid();
        // The tag is found by its text rather than at a fixed position, since the dramas added
        // above come before the grid is loaded.
        int campus = AppServer.texts((RecyclerView) grid.findViewById(R.id.rvCategory), R.id.tvCategory).indexOf("校园");
        CategoryDetailFragment fragment = openDetail(tap(grid, campus));
        CategoryDetailActivity_ detail = (CategoryDetailActivity_) fragment.getActivity();
        FanApi fanApi = AppServer.field(fragment, "fanApi");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rvFanList);
        // a search starts while the category's page 2 is on its way: the list is the search's
        CountDownLatch page2 = AppServer.hold(fragment, "page=2", () -> list.scrollBy(0, 100000));
        AppServer.search(detail, "侦探");
        app.settle(1);
        page2.countDown();
        app.settle();
        // The late page 2 must not land in the list: the list equals the search's first page
        // alone.
        assertEquals(titles(fanApi.searchDramas(0, 0, "侦探", 0, 1, 20).data.dramas), AppServer.texts(list, R.id.tvFanTitle));
        // back in the category, the list asks for more while a refresh is on its way: page 2 follows page 1
        AppServer.search(detail, "校园");
        app.settle();
        // This time the held request is the refresh's page 1, and the load-more scroll comes while
        // it waits.
        CountDownLatch page1 = AppServer.hold(fragment, "page=1", fragment::onRefresh);
        list.scrollBy(0, 100000);
        app.settle(1);
        page1.countDown();
        app.settle();
        // One request of 100 returns the whole category in order. The list must match it, page 1
        // then page 2, with nothing doubled or lost.
        assertEquals(titles(fanApi.getCategoryDramas(0, 3, "校园", 0, 0, 1, 100).data.dramas),
                AppServer.texts(list, R.id.tvFanTitle));
    }
}
