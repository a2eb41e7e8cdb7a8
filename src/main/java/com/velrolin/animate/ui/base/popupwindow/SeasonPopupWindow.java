/*
 * Fixed-size popup, 160 by 190 dp, listing season names with the selected row highlighted and a
 * hint image shown while more rows lie below. The window registers itself as the list's scroll
 * listener. Each scroll callback works out whether the last row is fully visible, and
 * updateHintVisibility toggles the hint only when that answer changes. setSelectedIndex both
 * scrolls to the row and redraws the highlight.
 */
package com.velrolin.animate.ui.base.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DisplayHelper;

import java.util.List;

public class SeasonPopupWindow extends PopupWindow implements AbsListView.OnScrollListener {

    private ListView listView;
    private PopupAdapter adapter;
    private ImageView hintView;

    private int selectedIndex;
    private Context context;
    /**
     * The last bottom state, starting false; updateHintVisibility compares against it so the hint
     * and log change only on transitions.
     */
    private boolean atBottom;

    public SeasonPopupWindow(Context context, List<String> items, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ap_fan_season_popup_view, null);

        listView = (ListView) view.findViewById(R.id.lvFanSeason);
        hintView = (ImageView) view.findViewById(R.id.ivSeasonHint);
        adapter = new PopupAdapter(items);
        listView.setAdapter(adapter);

        setWidth(DisplayHelper.dpToPx(context, 160F));
        setHeight(DisplayHelper.dpToPx(context, 190F));
        setContentView(view);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        listView.setOnScrollListener(this);
        if (onItemClickListener != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }


    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Scrolls the list so the chosen row is shown, then redraws the rows to move the
        // highlight.
        listView.setSelection(index);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isBottom = false;
        // Bottom means the last adapter row is among the visible ones and its bottom edge lies
        // within the list height. Example: 12 items with first visible 8 and 4 visible gives 12,
        // so the edge is checked. A last child bottom of 570 against a list height of 570 counts
        // as bottom; 575 does not.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            View lastItemView = view.getChildAt(view.getChildCount() - 1);
            // The list may have no children yet, in which case isBottom stays false.
            if (lastItemView != null) {
                int lastItemBottom = lastItemView.getBottom();
                if (view.getHeight() >= lastItemBottom) {
                    isBottom = true;
                }
            }
        }
        updateHintVisibility(isBottom);
    }

    private void updateHintVisibility(boolean isBottom) {
        // Acts only on a change, so repeated scroll callbacks in the same state do nothing.
        if (atBottom != isBottom) {
            atBottom = isBottom;
            if (atBottom) {
                // At the bottom the hint is hidden, not removed, so it keeps its layout space.
                hintView.setVisibility(View.INVISIBLE);
                Log.i("SeasonPopupWindow", "##### 滚动到底部 ######");
            } else {
                hintView.setVisibility(View.VISIBLE);
                Log.i("SeasonPopupWindow", "##### 没有滚动到底部 ######");
            }
        }

    }

    public class PopupAdapter extends BaseAdapter {
        private List<String> items;

        public PopupAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the season name.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ap_fan_season_pop_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tvContent);
            textView.setText(items.get(position));
            if (position == selectedIndex) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.ap_base_text_pink));

                // When selected, row 0 swaps the pink colour for a drawable background.
                if (position == 0) {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ap_season_top_selected_bg));
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.ap_season_normal_color));
                // Unselected rows are set to white explicitly, which clears a highlight left on a
                // recycled row.
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            return convertView;
        }
    }
}
