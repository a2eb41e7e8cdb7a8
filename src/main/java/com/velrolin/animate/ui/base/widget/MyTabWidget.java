/*
 * A horizontal tab bar built from a string-array resource, with one inflated item per entry
 * holding an icon, a checkable label and a BadgeView. Three lists indexed by tab position stay
 * parallel: labels, icons and badges. A click on an item first restyles every tab through
 * setTabsDisplay and then reports the index to OnTabSelectedListener. Tab 0 starts selected, and
 * setBadgeCount shows or hides the count on one tab. onMeasure keeps the measured width but fixes
 * the height at 100 pixels.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrolin.animate.R;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget extends LinearLayout {
    private CharSequence[] tabTexts;
    private List<CheckedTextView> tabTextViews = new ArrayList<CheckedTextView>();
    private List<ImageView> tabImageViews = new ArrayList<ImageView>();
    private List<BadgeView> badgeViews = new ArrayList<BadgeView>();
    /**
     * Indexed by tab position, so it needs at least as many entries as the string array, or
     * initTabs throws ArrayIndexOutOfBoundsException.
     */
    private int[] tabIcons = new int[]{
            R.drawable.ap_main_fan,
            R.drawable.ap_main_plan,
            R.drawable.ap_main_user
    };
    private OnTabSelectedListener tabSelectedListener;
    /**
     * Kept for the inflater and for constructing each BadgeView.
     */
    private Context context;

    public MyTabWidget(Context context) {
        this(context, null);
    }

    public MyTabWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initTabs();
    }

    private void initTabs() {
        tabTexts = getResources().getStringArray(R.array.ap_main_tabs_text);
        setOrientation(HORIZONTAL);
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // One params object is shared by all items; equal weights with MATCH_PARENT split the
        // bar's width evenly among the tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;

        for (int i = 0, length = tabTexts.length; i < length; i++) {
            // Inflated without a parent, so the item root's own layout attributes are dropped and
            // the shared params apply.
            final View tabLayout = layoutInflater.inflate(
                    R.layout.ap_base_tab_item, null);
            View badgeAnchor = tabLayout.findViewById(R.id.badgeView);
            final CheckedTextView tabTextView = (CheckedTextView) tabLayout.findViewById(R.id.tvItem);
            final ImageView tabImageView = (ImageView) tabLayout.findViewById(R.id.ivItem);
            // The badge anchors to the badgeView element inside the item, not to the whole tab.
            BadgeView badgeView = createBadge(badgeAnchor);

            badgeViews.add(badgeView);
            tabImageView.setImageResource(tabIcons[i]);
            tabTextView.setText(tabTexts[i]);
            addView(tabLayout, layoutParams);
            // The tag stores the tab index that setTabsDisplay compares against.
            tabTextView.setTag(i);
            tabTextViews.add(tabTextView);
            tabImageViews.add(tabImageView);

            // A final copy lets the anonymous listener capture this iteration's index.
            final int index = i;
            tabLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The display is updated before the callback, so the listener already sees the
                    // new selection.
                    setTabsDisplay(index);
                    if (tabSelectedListener != null) {
                        tabSelectedListener.onTabSelected(index);
                    }
                }
            });
            // The initial state matches what setTabsDisplay(0) would produce.
            if (i == 0) {
                tabTextView.setChecked(true);
                tabImageView.setSelected(true);
                tabTextView.setTextColor(getResources().getColor(R.color.ap_base_tab_selected));
            } else {
                tabImageView.setSelected(false);
                tabTextView.setChecked(false);
                tabTextView.setTextColor(getResources().getColor(R.color.ap_base_tab_normal));
            }
        }
    }

    private BadgeView createBadge(View anchor) {
        BadgeView badgeView = new BadgeView(context, anchor);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(10);
        badgeView.setBadgeMargin(0, 0);
        badgeView.setBadgePosition(2);
        return badgeView;
    }

    /**
     * Checks the tab whose tag equals index and resets all others, e.g. index 1 of 3 selects the
     * middle tab; an out-of-range index leaves every tab unselected.
     */
    public void setTabsDisplay(int index) {
        for (int i = 0, length = tabTextViews.size(); i < length; i++) {
            final CheckedTextView tabTextView = tabTextViews.get(i);
            final ImageView imageView = tabImageViews.get(i);
            if ((Integer) tabTextView.getTag() == index) {
                tabTextView.setChecked(true);
                imageView.setSelected(true);
                tabTextView.setTextColor(getResources().getColor(R.color.ap_base_tab_selected));
            } else {
                imageView.setSelected(false);
                tabTextView.setChecked(false);
                tabTextView.setTextColor(getResources().getColor(R.color.ap_base_tab_normal));
            }
        }
    }

    /**
     * index must be a valid tab position or badgeViews.get throws IndexOutOfBoundsException; a
     * count of 0 or below hides the badge, while 3 shows "3".
     */
    public void setBadgeCount(int index, int count) {
        BadgeView badgeView = badgeViews.get(index);

        if (count > 0) {
            badgeView.setText(String.valueOf(count));
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the result is then overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            // With an EXACTLY width the bar takes at least the spec size; the height is always 100
            // raw pixels, not dp.
            setMeasuredDimension(Math.max(getMeasuredWidth(), widthSize), 100);
        } else {
            setMeasuredDimension(Math.max(getMeasuredWidth(), 0), 100);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
