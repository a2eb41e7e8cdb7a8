package com.velrolin.animate.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.readystatesoftware.viewbadger.BadgeView;
import com.velrolin.animate.AppServer;
import com.velrolin.animate.R;
import com.velrolin.animate.ui.base.popupwindow.ListPopupWindow;
import com.velrolin.animate.ui.base.popupwindow.SeasonPopupWindow;
import com.velrolin.animate.ui.base.widget.LoadMoreGridView;
import com.velrolin.animate.ui.base.widget.MyTabWidget;
import com.velrolin.animate.ui.base.widget.WordWrapView;
import com.velrolin.animate.ui.play.HeaderAndFooterWrapper;
import com.velrolin.animate.ui.play.VideoHeaderView;
import com.velrolin.animate.ui.play.VideoHeaderView_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J40: the widgets a screen would build on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headerAndFooterWrapAnAdapterWhoseRowsKeepTheirOwnViewTypes() {
        final List<String> rows = Arrays.asList("a", "b");
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return 100 + position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setId(viewType);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(inner);
        VideoHeaderView header = VideoHeaderView_.create(activity);
        header.setLastEpisode("12");
        wrapper.setHeaderView(header);
        wrapper.setFooterView(new View(activity));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(wrapper);

        assertEquals(4, wrapper.getItemCount());
        assertEquals(Arrays.asList("a"), AppServer.texts(list, 100));
        assertEquals(Arrays.asList("b"), AppServer.texts(list, 101));
        assertEquals("12", ((TextView) header.findViewById(R.id.tvFanLastEpisode)).getText().toString());
    }

    @Test
    public void wordWrapViewWrapsItsChildrenIntoRowsKeepingTheirLook() {
        WordWrapView words = new WordWrapView(activity);
        for (int i = 0; i < 3; i++) {
            TextView child = new TextView(activity);
            child.setText("word");
            child.setBackgroundColor(Color.BLUE);
            words.addView(child);
        }
        words.measure(0, 0);
        // room for two children and their spacing in a row
        int width = words.getChildAt(0).getMeasuredWidth() * 2 + 55;
        words.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        words.layout(0, 0, words.getMeasuredWidth(), words.getMeasuredHeight());

        assertEquals(words.getChildAt(0).getTop(), words.getChildAt(1).getTop());
        assertTrue(words.getChildAt(2).getTop() > words.getChildAt(1).getTop());
        assertEquals(Color.BLUE, ((ColorDrawable) words.getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void popupsListTheirItemsHighlightingTheSelectedOneInTheirOwnContext() {
        FeedbackAPI.mContext = null; // the feedback SDK plays no part in a popup
        List<String> items = Arrays.asList("201604", "201607", "201610");
        ListPopupWindow list = new ListPopupWindow(activity, 200, 300, items, null);
        list.setSelectedIndex(1);
        SeasonPopupWindow season = new SeasonPopupWindow(activity, items, null);
        season.setSelectedIndex(1);

        for (ListView rows : new ListView[] {
                (ListView) list.getContentView().findViewById(R.id.lvFanList),
                (ListView) season.getContentView().findViewById(R.id.lvFanSeason)}) {
            ListAdapter adapter = rows.getAdapter();
            TextView selected = (TextView) adapter.getView(1, null, rows).findViewById(R.id.tvContent);
            TextView other = (TextView) adapter.getView(2, null, rows).findViewById(R.id.tvContent);
            assertEquals("201607", selected.getText().toString());
            assertEquals(ContextCompat.getColor(activity, R.color.white), selected.getCurrentTextColor());
            assertEquals(ContextCompat.getColor(activity, R.color.ap_season_normal_color), other.getCurrentTextColor());
        }
    }

    @Test
    public void tabWidgetSelectsTabsAndShowsBadges() {
        MyTabWidget tabs = new MyTabWidget(activity);
        final List<Integer> selected = new ArrayList<>();
        tabs.setOnTabSelectedListener(selected::add);
        assertEquals(activity.getResources().getStringArray(R.array.ap_main_tabs_text).length, tabs.getChildCount());

        tabs.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(2), selected);
        assertTrue(((CheckedTextView) tabs.getChildAt(2).findViewById(R.id.tvItem)).isChecked());
        assertFalse(((CheckedTextView) tabs.getChildAt(0).findViewById(R.id.tvItem)).isChecked());

        BadgeView badge = AppServer.<List<BadgeView>>field(tabs, "badgeViews").get(1);
        tabs.setBadgeCount(1, 3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        tabs.setBadgeCount(1, 0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void loadMoreGridAsksOnceAtTheEndUntilTheLoadIsFinished() {
        LoadMoreGridView grid = new LoadMoreGridView(activity);
        grid.setNumColumns(2);
        activity.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            items.add("item " + i);
        }
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        final int[] loads = {0};
        grid.setOnLoadMoreListener(() -> loads[0]++);
        grid.setSelection(items.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, loads[0]);

        grid.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scrolled(grid);
        scrolled(grid);
        assertEquals(1, loads[0]);
        grid.finishLoadMore();
        scrolled(grid);
        assertEquals(2, loads[0]);
    }

    private static void scrolled(LoadMoreGridView grid) {
        grid.onScroll(grid, grid.getFirstVisiblePosition(), grid.getChildCount(), grid.getAdapter().getCount());
    }
}
