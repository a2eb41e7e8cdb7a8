/*
 * A dialog base that applies the BaseDialog style and holds two dismissal flags. dismissOnClick is
 * only stored here and is read by subclasses. dismissOnOutsideTouch makes a finger-up outside the
 * decor view's bounds dismiss the dialog.
 */
package com.velrolin.animate.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.velrolin.animate.R;

public class BaseDialog extends Dialog {

    protected boolean dismissOnClick = true;
    /**
     * Off by default, so outside taps do nothing unless a caller turns this on.
     */
    protected boolean dismissOnOutsideTouch = false;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only ACTION_UP is checked, so a gesture that starts inside and ends outside still
        // dismisses.
        if (action == MotionEvent.ACTION_UP && dismissOnOutsideTouch) {
            float eventX = ev.getX();
            float eventY = ev.getY();

            int decorViewLeft = this.getWindow().getDecorView().getLeft();
            int decorViewRight = this.getWindow().getDecorView().getRight();
            int decorViewTop = this.getWindow().getDecorView().getTop();
            int decorViewBottom = this.getWindow().getDecorView().getBottom();

            // The comparisons are strict, so a point exactly on an edge counts as outside. With a
            // decor view spanning 0 to 600 horizontally, an up event at x=0 dismisses.
            if (eventX < decorViewRight && eventX > decorViewLeft
                    && eventY > decorViewTop && eventY < decorViewBottom) {
                return super.dispatchTouchEvent(ev);
            } else {
                // The event is still passed on after dismissing, so the dialog's normal touch
                // handling sees it too.
                dismiss();
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
