/*
 * Shows a full-width bottom sheet with three share and save buttons. The buttons are exposed as
 * public fields for callers to attach listeners, since none are set here. A finger-up outside the
 * decor view's bounds dismisses the sheet.
 */
package com.velrolin.animate.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velrolin.animate.R;

public class SendDialog extends Dialog {

    private Activity activity;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;

    public LinearLayout wechatShareButton;
    public LinearLayout qqShareButton;
    public LinearLayout saveButton;

    public SendDialog(Context context) {
        super(context, R.style.ShareDialog);
        // The context must be an Activity; any other context throws a ClassCastException here.
        activity = (Activity) context;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ap_send_dialog_view, null);
        setContentView(layout);

        Display display = activity.getWindowManager().getDefaultDisplay();
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = display.getWidth();
        layoutParams.alpha = 1.0f;
        // Outside taps are handled by dispatchTouchEvent instead of the platform flag.
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(layoutParams);
        bindViews(layout);
    }

    /**
     * Only looks up the views. Clicking a button does nothing until a caller sets a listener on
     * it.
     */
    public void bindViews(View layout) {
        wechatShareButton = (LinearLayout) layout
                .findViewById(R.id.llShareWechat);
        qqShareButton = (LinearLayout) layout.findViewById(R.id.llShareQQ);
        saveButton = (LinearLayout) layout.findViewById(R.id.llSave);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Down and move events pass through unchanged, so nothing is dismissed until the finger
        // lifts.
        if (action != MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        }
        float eventX = ev.getX();
        float eventY = ev.getY();

        int decorViewLeft = this.getWindow().getDecorView().getLeft();
        int decorViewRight = this.getWindow().getDecorView().getRight();
        int decorViewTop = this.getWindow().getDecorView().getTop();
        int decorViewBottom = this.getWindow().getDecorView().getBottom();

        // The strict comparisons treat points exactly on an edge as outside. With a bottom edge at
        // 400, an up event at y=400 dismisses.
        if (eventX < decorViewRight && eventX > decorViewLeft
                && eventY > decorViewTop && eventY < decorViewBottom) {
            return super.dispatchTouchEvent(ev);
        }
        // The up event is still dispatched after dismissing.
        dismiss();
        return super.dispatchTouchEvent(ev);
    }
}
