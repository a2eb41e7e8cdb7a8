/*
 * A BaseDialog with a title, content text, OK and Cancel buttons and a close icon, all bound from
 * the ap_base_pop_dlg layout. Each text setter also makes its view visible. onClick forwards OK
 * and Cancel to the optional listeners, and then dismisses the dialog when dismissOnClick is true.
 */
package com.velrolin.animate.ui.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.animate.R;

public class PopDialog extends BaseDialog implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    public TextView okButton;
    public TextView cancelButton;
    public LinearLayout buttonContainer;
    public View divider;
    public Context context;

    private DialogInterface.OnClickListener okListener = null;
    private DialogInterface.OnClickListener cancelListener = null;

    public PopDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.ap_base_pop_dlg);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);

        okButton = (TextView) findViewById(R.id.btnOK);
        cancelButton = (TextView) findViewById(R.id.btnCancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);

        buttonContainer = (LinearLayout) findViewById(R.id.llBtn);
        divider = findViewById(R.id.lineView);
    }

    public void setTitleText(CharSequence titleText) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleText);
    }

    public void setContentText(CharSequence contentText) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(contentText);
    }

    /**
     * Only this setter shows the button container and the divider. setCancelText makes just the
     * cancel button visible.
     */
    public void setOkText(String text) {
        buttonContainer.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
    }

    public void setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                if (okListener != null) {
                    // The which argument is the view's resource id, not
                    // DialogInterface.BUTTON_POSITIVE, so listeners must not compare it with the
                    // BUTTON_ constants.
                    okListener.onClick(PopDialog.this, R.id.btnOK);
                }
                break;
            case R.id.btnCancel:
                if (cancelListener != null) {
                    cancelListener.onClick(PopDialog.this, R.id.btnCancel);
                }
                break;
            case R.id.ivClose:
                // The close icon dismisses even when dismissOnClick is false.
                this.dismiss();
                break;
        }

        // The listener runs before this dismissal. With dismissOnClick false, OK and Cancel leave
        // the dialog open.
        if (dismissOnClick)
            this.dismiss();
    }
}
