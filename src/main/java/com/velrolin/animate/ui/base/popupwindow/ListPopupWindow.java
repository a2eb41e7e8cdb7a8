/*
 * Popup holding a list of strings, with the row at selectedIndex highlighted. The caller supplies
 * the size, the items and an optional click listener. Clicks go straight to that listener, and the
 * caller reports the chosen row back through setSelectedIndex, which redraws the rows.
 */
package com.velrolin.animate.ui.base.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrolin.animate.R;

import java.util.List;

public class ListPopupWindow extends PopupWindow {

    private ListView listView;
    private PopupAdapter adapter;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called; the value is
     * not range-checked.
     */
    private int selectedIndex;
    private Context context;

    public ListPopupWindow(Context context, int width, int height, List<String> items, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ap_fan_list_popup_view, null);

        listView = (ListView) view.findViewById(R.id.lvFanList);
        adapter = new PopupAdapter(items);
        listView.setAdapter(adapter);

        setWidth(width);
        setHeight(height);
        setContentView(view);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable on older platform versions to dismiss on outside
        // touches.
        setBackgroundDrawable(new BitmapDrawable());
        if (onItemClickListener != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Redraws the rows so the highlight moves; the list's scroll position stays where it is.
        adapter.notifyDataSetChanged();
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
            // Returns the position itself, not the string, so getItemAtPosition in a click
            // listener yields an Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated without a parent, so layout params from the item layout's root
                // are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.ap_fan_list_pop_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tvContent);
            textView.setText(items.get(position));
            if (position == selectedIndex) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.ap_base_text_pink));
                // The first row uses a drawable instead of the flat pink colour, replacing the
                // background set just above.
                if (position == 0) {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ap_season_top_selected_bg));
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.ap_season_normal_color));
                // The reset is needed because a recycled row may still carry the highlight.
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }
    }
}
