/*
 * Shows a centred, undimmed progress dialog with an optional message line. The constructor
 * inflates the layout and sets the window attributes. show() then decides, from the current text
 * and the showBackground flag, whether the message is visible and whether the container gets its
 * background drawable.
 */
package com.velrolin.animate.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;

public class LoadingDialog extends Dialog {

    /**
     * Read only inside show(). Setting it to false after a show does not remove a background that
     * was already applied.
     */
    public boolean showBackground = true;
    private TextView messageView;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;
    private WindowManager.LayoutParams layoutParams;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ap_base_progress_loading, null);
        messageView = (TextView) layout.findViewById(R.id.tvLoading);
        container = (LinearLayout) layout.findViewById(R.id.progress_container);
        setContentView(layout);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // A dim amount of zero means nothing behind the dialog is darkened.
        layoutParams.dimAmount = 0f;
        layoutParams.alpha = 1.0f;
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Not called by the constructor, so a caller must invoke it. FLAG_NOT_TOUCH_MODAL lets touches
     * outside the dialog's bounds reach the windows behind it.
     */
    public void applyWindowFlags() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    @Override
    public void show() {
        try {
            // Visibility is decided only at show time, so calling setMessage while the dialog is
            // showing does not reveal a view hidden as GONE until the next show().
            if (TextUtils.isEmpty(messageView.getText())) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
            if (showBackground) {
                container.setBackgroundResource(R.drawable.ap_base_loading_bg);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
