/*
 * Keeps a load-more footer and a pull-to-refresh check on top of RecyclerView. setAdapter wraps
 * the given adapter in a FootAdapter, which adds one footer item once a footer view exists and
 * passes the inner adapter's changes on. onScrolled and loadMoreComplete share the loadingMore
 * flag, so each load-more is reported once until it is completed. dispatchTouchEvent records where
 * and whether at the top a touch began, and onTouchEvent reads that on release.
 */
package com.cydario.rfview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView with a load-more footer. The adapter set on it is wrapped so that the footer is
 * the last item. When the user scrolls to the last item, the footer shows and
 * LoadDataListener.onLoadMore is called once; loadMoreComplete hides the footer and allows the next
 * load. With refresh enabled, releasing a downward pull at the top of the list calls onRefresh.
 */
public class AnimRFRecyclerView extends RecyclerView {

    /**
     * Both calls come from this view: onRefresh from a released pull at the top, and onLoadMore
     * from scrolling to the end.
     */
    public interface LoadDataListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadDataListener loadDataListener;
    private FootAdapter footAdapter;
    private View footView;
    /**
     * Set just before onLoadMore is called and cleared only by loadMoreComplete; while it is set,
     * no further onLoadMore is sent.
     */
    private boolean loadingMore;
    private boolean refreshEnable = true;
    /**
     * Written on every ACTION_DOWN in dispatchTouchEvent and read on ACTION_UP in onTouchEvent, so
     * both describe the current gesture.
     */
    private float downY;
    private boolean pullFromTop;

    public AnimRFRecyclerView(Context context) {
        super(context);
    }

    public AnimRFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimRFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadDataListener(LoadDataListener listener) {
        loadDataListener = listener;
    }

    /**
     * The footer stays hidden until a load-more starts. It may be added before or after
     * setAdapter.
     */
    public void addFootView(View view) {
        footView = view;
        footView.setVisibility(View.GONE);
        // Without this notify the wrapper would not learn that getItemCount now includes the
        // footer item.
        if (footAdapter != null) {
            footAdapter.notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footView != null) {
            footView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old wrapper stops listening to its inner adapter, so that adapter's later changes no
        // longer reach a discarded wrapper.
        if (footAdapter != null) {
            footAdapter.inner.unregisterAdapterDataObserver(footAdapter.observer);
        }
        // A null adapter is passed on unwrapped, so super clears the list.
        footAdapter = adapter == null ? null : new FootAdapter(adapter);
        super.setAdapter(footAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls (dy > 0) count, and none while a load is still open.
        if (dy <= 0 || loadingMore || loadDataListener == null || footAdapter == null || getChildCount() == 0) {
            return;
        }
        // The inner count leaves the footer out. For example, with 20 items a last visible
        // position of 19 starts a load, and so does the footer's position 20. An empty list never
        // starts one.
        int itemCount = footAdapter.inner.getItemCount();
        int lastVisible = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            loadingMore = true;
            if (footView != null) {
                footView.setVisibility(View.VISIBLE);
            }
            loadDataListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Seen here because a child may take the down event before onTouchEvent gets it.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            // True when the list cannot scroll further up, that is, when the touch starts at the
            // top.
            pullFromTop = !canScrollVertically(-1);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The gesture must start at the top, still be at the top on release, and have moved down
        // more than four touch slops. With a slop of 8 px, that means more than 32 px.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && refreshEnable && pullFromTop
                && loadDataListener != null && !canScrollVertically(-1)
                && e.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
            loadDataListener.onRefresh();
        }
        // The refresh check does not consume the event, so RecyclerView still handles the release.
        return super.onTouchEvent(e);
    }

    /**
     * Shows the inner adapter's items followed by one footer item, and passes the inner adapter's
     * change notifications on.
     */
    private class FootAdapter extends Adapter<ViewHolder> {
        /**
         * The view type that onCreateViewHolder uses to tell the footer holder apart from the
         * inner adapter's types.
         */
        private static final int TYPE_FOOT = Integer.MIN_VALUE;

        private final Adapter inner;
        /**
         * Positions are forwarded unchanged, because the footer comes after every inner item and
         * shifts none of them.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        FootAdapter(Adapter inner) {
            this.inner = inner;
            // Registered here and removed by setAdapter when this wrapper is replaced.
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // One extra item only while a footer view is set. For example, 20 inner items give 21.
            return inner.getItemCount() + (footView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the inner items is the footer's, and it exists only when
            // getItemCount added it.
            return position == inner.getItemCount() ? TYPE_FOOT : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOT) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // The footer holder starts as an empty FrameLayout, and footView is put into it at
            // bind time. The anonymous subclass exists because ViewHolder is abstract.
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(holderView) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The inner adapter is raw, so its holder goes back unchecked; this is the reason for
            // the warning suppression.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
                return;
            }
            // The footer moves into whichever footer holder is bound last.
            FrameLayout holderView = (FrameLayout) holder.itemView;
            // A view can have only one parent, and addView throws if footView is still attached
            // elsewhere, so it is detached from the old holder first.
            if (footView.getParent() != holderView) {
                if (footView.getParent() != null) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                holderView.addView(footView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
