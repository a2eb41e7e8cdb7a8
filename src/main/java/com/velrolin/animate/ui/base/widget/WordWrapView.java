/*
 * Lays out children left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure pads each child, measures it at natural size and counts rows to get
 * the height. onLayout repeats the same walk with the final width to place the children. Row
 * height is taken from the current child, so rows line up only when children share a height. All
 * spacing constants are raw pixels.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapView extends ViewGroup {

    private boolean initialized = false;
    private static final int horizontalPadding = 10;
    private static final int verticalPadding = 5;
    private static final int verticalSpacing = 10;
    private static final int itemSpacing = horizontalPadding;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // right tracks the running right edge plus a trailing gap. Example: width 500 and 200-wide
        // children place child 0 at 10–210 and child 1 at 230–430; child 2 would reach 640, so it
        // wraps to row 2 at 10–210.
        int width = r - l;
        int row = 1;
        int right = horizontalPadding;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            right += childWidth + horizontalPadding;

            if (right > width) {
                right = childWidth + horizontalPadding;
                row++;
            }
            // The bottom edge grows with the row number; row 1 ends at childHeight+10.
            int bottom = (childHeight + verticalSpacing) * row;

            if (i == 0) {
                child.layout(right - childWidth - horizontalPadding, bottom - childHeight, right - horizontalPadding, bottom);
            } else {
                child.layout(right - childWidth, bottom - childHeight, right, bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves 20px of the spec size whatever the spec mode, e.g. 500 gives 480.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec) - (horizontalPadding + itemSpacing);
        int count = getChildCount();
        int width = 0;
        int heigth = 0;
        int row = 1;

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            // Overwrites each child's padding on every measure pass.
            child.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // A spec of 0 is UNSPECIFIED, so each child reports its natural size.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Example: at 480, children 200 wide give running widths 210 and 420; the third
            // reaches 630, so it starts row 2 with width 200.
            width += childWidth + itemSpacing;
            if (width > measureWidth) {
                width = childWidth;
                row++;
            }

            // Height is rows times the latest child's height plus 10, and stays 0 with no
            // children.
            heigth = row * (childHeight + verticalSpacing);
        }

        setMeasuredDimension(measureWidth, heigth);
    }


}
