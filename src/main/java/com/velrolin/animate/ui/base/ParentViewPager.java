/*
 * ViewPager whose swiping can be switched off: while slipping is false it neither intercepts nor
 * handles touch events, so the pages stay put and touches go elsewhere.
 */
package com.velrolin.animate.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ParentViewPager extends ViewPager {

    private boolean slipping = true;

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With slipping true the standard ViewPager behaviour applies unchanged.
        return !slipping ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !slipping ? false : super.onTouchEvent(ev);
    }


    /**
     * Takes effect from the next touch event; it starts true.
     */
    public void setSlipping(boolean slipping) {
        this.slipping = slipping;
    }
}
