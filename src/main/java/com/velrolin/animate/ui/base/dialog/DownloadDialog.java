/*
 * Bottom-anchored, full-width dialog that shows a download hint and one action button. The
 * constructor inflates the layout and sizes the window, then binds the views and sets the text, so
 * the text view exists before setDownloadText runs. The action button logs an event and checks
 * that the com.tencent.mm package is installed. It then copies a fixed string to the clipboard and
 * launches that package's launcher activity. The close icon or a touch outside the window
 * dismisses the dialog.
 */
package com.velrolin.animate.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.base.UmengHelper;

/**
 * 下载提示框
 */
public class DownloadDialog extends Dialog {

    private Activity activity;
    private Button downloadButton;
    private ImageView closeButton;
    private TextView downloadText;
    private WindowManager.LayoutParams layoutParams;

    private DeviceHelper deviceHelper;
    private UmengHelper umengHelper;

    public DownloadDialog(Context context, String text) {
        super(context, R.style.LoadingDialog);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;

        View view = LayoutInflater.from(activity).inflate(R.layout.ap_download_popup_view, null);
        setContentView(view);

        deviceHelper = new DeviceHelper();
        umengHelper = new UmengHelper();

        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        layoutParams = DownloadDialog.this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Full display width plus bottom gravity makes the dialog span the screen edge to edge
        // along the bottom.
        layoutParams.width = mDisplay.getWidth();
        layoutParams.alpha = 1.0f;

        // The platform does not cancel on outside touches; dispatchTouchEvent runs its own bounds
        // check and dismisses instead.
        setCanceledOnTouchOutside(false);
        DownloadDialog.this.getWindow().setAttributes(layoutParams);

        bindViews(view);
        setDownloadText(text);
    }


    private void bindViews(View view) {
        downloadButton = (Button) view.findViewById(R.id.btnDownload);
        closeButton = (ImageView) view.findViewById(R.id.ivClose);
        downloadText = (TextView) view.findViewById(R.id.tvDownloadText);
        downloadButton.setOnClickListener(wechatClickListener);
        closeButton.setOnClickListener(closeClickListener);
    }


    /**
     * 设置下载提示文本
     */
    public void setDownloadText(String text) {
        // Null or empty text leaves the layout's own default text in place.
        if (!TextUtils.isEmpty(text))
            downloadText.setText(text);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                int left = getWindow().getDecorView().getLeft();
                int right = getWindow().getDecorView().getRight();
                int top = getWindow().getDecorView().getTop();
                int bottom = getWindow().getDecorView().getBottom();
                // The comparisons are strict, so a touch exactly on an edge counts as outside.
                // Example: with decor bounds of 0..1080 by 0..600, a release at y = 650 gives
                // inside false, so the dialog closes.
                boolean inside = x < right && x > left && y > top && y < bottom;
                // 点击在窗口外时关闭
                if (!inside) {
                    dismiss();
                }
            // There is no break above: ACTION_UP falls through, so every event still reaches the
            // default dispatch, including one that just dismissed the dialog.
            default:
                result = super.dispatchTouchEvent(event);
                break;
        }
        return result;
    }

    private View.OnClickListener wechatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            umengHelper.logEvent(activity, "detail_download_wechat");
            // Stops with a toast when the package is not installed, before anything is copied or
            // launched.
            if (!deviceHelper.isAppInstalled(activity, "com.tencent.mm")) {
                Toast.makeText(activity, R.string.ap_weChat_not_install, Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, "fanshudm"));
            Toast.makeText(activity, R.string.ap_wechat_copy, Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the other app in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            activity.startActivity(intent);
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
