/*
 * Keeps a row of tab views in step with a ViewPager in both directions. A tab click sets the
 * pager's item, and the pager's page-selected callback runs selectTab. selectTab marks the
 * matching tab selected, scrolls it toward the centre and redraws. currentPosition is the shared
 * state: selectTab writes it, and onDraw and scrollToCurrentTab read it to place the underline and
 * the scroll. setViewPager must be called after the pager has its adapter, because it builds every
 * tab from that adapter at once.
 */
package com.velrolin.animate.ui.base.viewpaper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DisplayHelper;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle.
 * Clicking a tab selects its page; the current tab is drawn in the indicator colour and underlined.
 * Tabs share out any width left over, so a few tabs fill the row.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int currentPosition;
    /**
     * Its colour serves both the underline and the selected text colour of tabs created after the
     * colour is set.
     */
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport stretches the tab container to at least the strip's width, so
        // weighted tabs can split the spare width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; this turns it on so the underline gets drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        indicatorHeight = DisplayHelper.dpToPx(context, 2);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step whether the page changed by a swipe or by a tab
                // click.
                selectTab(position);
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = createTab(position, adapter.getPageTitle(position));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // WRAP_CONTENT width with weight 1 gives each tab its own width plus an equal share of
            // any leftover space. When the tabs are wider than the strip, nothing is left over and
            // the row scrolls instead.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes.
        selectTab(pager.getCurrentItem());
    }

    public void setTabTitle(int position, String title) {
        ((TextView) tabsContainer.getChildAt(position)).setText(title);
    }

    /**
     * Only the underline changes; tabs already built keep the text colour captured in createTab.
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Subclasses override this to supply another tab view. setViewPager adds the click listener
     * and layout params itself.
     */
    protected View createTab(int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int padding = DisplayHelper.dpToPx(getContext(), 12);
        tab.setPadding(padding, 0, padding, 0);
        // The selected state, set by selectTab, picks the indicator colour; any other state
        // matches the empty set and gets the base text colour.
        tab.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{indicatorPaint.getColor(), ContextCompat.getColor(getContext(), R.color.ap_base_text)}));
        return tab;
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // At most one tab is selected, and none if position is past the last tab.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        scrollToCurrentTab();
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // Puts the tab's centre at the strip's centre. For example, a tab at left 400 and 100
            // wide in a 300-wide strip gives 400 - (300 - 100) / 2 = 300. HorizontalScrollView
            // clamps the target to its scroll range, so for the first tabs a negative target
            // becomes 0.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tabs have no positions before the first layout, so the current one is brought into view here.
        if (changed) {
            scrollToCurrentTab();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The bar is indicatorHeight tall at the strip's bottom and spans the tab's left and
            // right. These are container coordinates, which match the scrolled canvas, so the bar
            // moves with its tab.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
