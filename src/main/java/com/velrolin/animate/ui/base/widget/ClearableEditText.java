/*
 * Keeps the clear icon in the right compound-drawable slot. onTextChanged puts it there while the
 * text is non-empty and takes it out when the text is empty. onTouchEvent treats a release over
 * that slot as a request to clear the text. The other three compound drawables are passed through
 * unchanged.
 */
package com.velrolin.animate.ui.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText that shows a clear icon at its right end while it holds text; tapping the icon
 * empties it.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = AppCompatResources.getDrawable(getContext(), android.support.v7.appcompat.R.drawable.abc_ic_clear_material);
        // Drawables given to setCompoundDrawables need their own bounds; the icon's intrinsic size
        // is used.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before init has made the icon.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The slots run left, top, right, bottom; only the right one changes, and it is set
        // according to the current length.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Comparing the slot with clearIcon checks that the icon is showing. The hit area runs
        // from the icon's left edge, measured in from the right padding, to the view's right edge.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
        }
        // The event still reaches the EditText's own handling, including the release that cleared
        // the text.
        return super.onTouchEvent(event);
    }
}
