/*
 * A grid whose footer shows a progress bar and text while the next page loads. It registers itself
 * as the grid's real scroll listener and forwards every callback to a listener stored by the
 * overridden setOnScrollListener. A load starts when a non-idle scroll reaches the last adapter
 * item: the footer is shown, isLoading is set and OnLoadMoreListener.onLoadMore runs. The owner
 * must then call finishLoadMore, which clears the flag and hides the footer; until then no further
 * load fires. Touch events only record vertical drag distance and are passed on unchanged.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolin.animate.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.apache.log4j.Logger;

public class LoadMoreGridView extends GridViewWithHeaderAndFooter implements AbsListView.OnScrollListener {
    /**
     * Set true when a load starts and cleared only by finishLoadMore, so one scroll gesture cannot
     * fire onLoadMore repeatedly.
     */
    private boolean isLoading = false;
    private LinearLayout footerView;
    /**
     * The caller's listener is kept apart because the grid itself takes the framework's scroll
     * listener slot.
     */
    private AbsListView.OnScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    /**
     * Last state from onScrollStateChanged, used so onScroll calls that arrive while idle never
     * start a load.
     */
    private int scrollState;
    Logger logger = Logger.getLogger("LoadMoreGridView");
    private LayoutInflater mInflater;
    /**
     * touchDownY is the raw Y at ACTION_DOWN; deltaY is positive when the finger moves up.
     */
    protected int touchDownY = 0, deltaY;
    private int touchSlop;

    public LoadMoreGridView(Context context) {
        this(context, null);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this grid as parent but not attached, so the layout params resolve against
        // the grid while addFooterView does the actual adding.
        footerView = (LinearLayout) mInflater.inflate(R.layout.ap_refresh_staggered_footer, this, false);

        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.pbLoadMore);
        loadMoreText = (TextView) footerView.findViewById(R.id.tvLoadMore);

        addFooterView(footerView);
        // Must go through super: the overridden setter only stores a forwarding target, so the
        // grid would otherwise receive no scroll callbacks.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Replaces rather than registers; the stored listener is invoked first from both scroll
        // callbacks.
        scrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // When everything fits on screen, e.g. 6 visible of 6 total, there is nothing to page in,
        // so the footer is hidden and no load runs.
        if (visibleItemCount == totalItemCount) {
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.GONE);
            return;
        }
        // All four must hold, e.g. first 10 plus visible 8 equals total 18, the last adapter
        // position is on screen, no load is pending and the user is scrolling.
        if (!isLoading && isLastItemVisible()&&(firstVisibleItem + visibleItemCount == totalItemCount) && scrollState != SCROLL_STATE_IDLE) {
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.VISIBLE);
            isLoading = true;
            loadMore();
        }
    }

    private boolean canLoadMore() {
        return (isLastItemVisible() &&
                !isLoading && scrollState != SCROLL_STATE_IDLE);
    }

    private boolean isLastItemVisible() {
        final ListAdapter adapter = getAdapter();

        if (null == adapter) {
            return false;
        }

        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = getLastVisiblePosition();
        return lastVisiblePosition == lastItemPosition;
    }

    private boolean exceedsTouchSlop() {//是否超过最小滑动距离
        return deltaY >= touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = (int) event.getRawY();
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                y = (int) event.getRawY();
                // Example: down at 800 and move to 750 gives deltaY 50.
                deltaY = touchDownY - y;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Scrolling is unaffected because every event still reaches the grid's own handling.
        return super.onTouchEvent(event);
    }

    public void loadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Call after each load ends, whether it succeeded or failed, or isLoading stays true and
     * paging stops.
     */
    public void finishLoadMore() {
        isLoading = false;
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.GONE);
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }
}
