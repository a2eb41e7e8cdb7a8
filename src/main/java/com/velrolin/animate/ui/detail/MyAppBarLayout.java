/*
 * App bar that reports collapse progress to a single OnStateChangeListener. When attached, it
 * checks that it sits directly in a CoordinatorLayout and subscribes to its own offset changes.
 * Each change turns the offset into a ratio over half the total scroll range and passes it on when
 * it has moved by at least 0.01.
 */
package com.velrolin.animate.ui.detail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class MyAppBarLayout extends AppBarLayout
        implements AppBarLayout.OnOffsetChangedListener {

    private OnStateChangeListener listener;

    public MyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getLayoutParams() instanceof CoordinatorLayout.LayoutParams) || !(getParent() instanceof CoordinatorLayout)) {
            throw new IllegalStateException(
                    "MyAppBarLayout must be a direct child of CoordinatorLayout.");
        }
        addOnOffsetChangedListener(this);
    }

    private float scrollRangeFraction = 0.5f;
    private float scrollRange;
    private float lastRatio;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Computed once, on the first offset change: a total range of 400 px gives 200, so an
        // offset of -100 yields a ratio of 0.5.
        if (scrollRange == 0) scrollRange = getTotalScrollRange() * scrollRangeFraction;

        // Progress over the first part of the scroll range, capped at 1
        float ratio = Math.abs(verticalOffset) / scrollRange;
        if (ratio == lastRatio || !(Math.abs(lastRatio - ratio) >= 0.01)) return;
        lastRatio = ratio > 1 ? 1 : ratio;
        if (listener != null) {
            listener.onProgress(lastRatio);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangeListener {
        void onProgress(float ratio);
    }

}
