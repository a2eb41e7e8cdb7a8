/*
 * Shows a bottom-anchored, full-width sheet with four share targets and sends a tap on any of them
 * to the QQ or WeChat share manager, together with the web page given at construction. The
 * constructor inflates the layout, sizes the window and calls initViews, which wires the two QQ
 * rows to one listener and the two WeChat rows to another. Each listener dismisses the dialog,
 * reads the tapped view's tag as a number and passes it to shareToQQ or shareToWeChat. Those
 * methods first check that a client app is installed and show a toast if none is. Taps outside the
 * sheet are handled by dispatchTouchEvent rather than by the platform setting.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DeviceHelper;
import com.garlator.sharelogin.base.share.ShareContentWebPage;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.qq.QQShareManager;
import com.garlator.sharelogin.wechat.WeChatShareManager;

/**
 * Description: 分享对话框
 * ClassName: ShareDialog.java
 */
public class ShareDialog extends Dialog {

    private Activity activity; // 上下文
    private LayoutInflater inflater; // 布局生成器
    private WindowManager.LayoutParams windowParams;	//对话框参数
    /**
     * Read only when a share target is tapped, so assigning a new page to this public field before
     * then changes what gets shared.
     */
    public ShareContentWebPage shareContent; // 分享内容

    public ImageView closeButton; // 关闭对话框的按钮
    public LinearLayout qqZoneLayout; // QQ空间
    public LinearLayout wechatMomentsLayout; // 微信朋友圈
    public LinearLayout qqLayout; // QQ
    public LinearLayout wechatLayout; // 微信

    /**
     * QQ点击事件处理 0: QQ 1: QQ空间
     */
    private View.OnClickListener qqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareDialog.this.dismiss();
            // The row's tag must hold a decimal integer: a missing tag throws NullPointerException
            // and a non-numeric one throws NumberFormatException. The dialog is already dismissed
            // by the time this runs.
            int type = Integer.valueOf(v.getTag().toString());
            shareToQQ(type);
        }
    };

    /**
     * 微信点击事件处理 0：微信 1：朋友圈
     */
    private View.OnClickListener wechatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareDialog.this.dismiss();
            // Same tag rule as the QQ listener; the number is passed through unchanged as the
            // WeChat scene.
            int type = Integer.valueOf(v.getTag().toString());
            shareToWeChat(type);
        }
    };

    /**
     * 监听分享事件结果
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * 分享对话框
     * @param context 上下文
     * @param shareContent 分享内容(网页)
     */
    public ShareDialog(Context context, ShareContentWebPage shareContent) {
        super(context, R.style.LoadingDialog);
        // The cast throws ClassCastException unless the dialog is built from an Activity, whose
        // window manager sizes the sheet and which the share managers receive.
        this.activity = (Activity) context;
        this.shareContent = shareContent;

        // 获取布局
        this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 对话框布局的View
		View dialogView = inflater.inflate(R.layout.ap_share_popup_view, null);
		// 设置对话框主View
		setContentView(dialogView);
		// 获得屏幕显示对象
		Display display = activity.getWindowManager().getDefaultDisplay();
		// 获得对话框当前的参数值，把该对话框的位置、宽、透明度等效果参数设置到dialog窗口中去
		windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
		// Takes the default display's width in pixels so the sheet spans the screen; with gravity
		// BOTTOM it sits at the foot of the screen.
		windowParams.width = display.getWidth();
		windowParams.alpha = 1.0f;
		// Platform outside-touch cancelling is turned off; dispatchTouchEvent below does its own
		// bounds check when the finger lifts.
		setCanceledOnTouchOutside(false);
		getWindow().setAttributes(windowParams);
		
		initViews(dialogView);
    }

    /**
     * 初始化控件
     * @param dialogView 对话框视图
     */
    public void initViews(View dialogView) {
        closeButton = (ImageView)dialogView.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        qqZoneLayout = (LinearLayout)dialogView.findViewById(R.id.llShareQQZone);
        wechatMomentsLayout = (LinearLayout)dialogView.findViewById(R.id.llShareWechatMoments);
        qqLayout = (LinearLayout)dialogView.findViewById(R.id.llShareQQ);
        wechatLayout = (LinearLayout)dialogView.findViewById(R.id.llShareWechat);
        // Both QQ rows share one listener, so only their tags tell plain QQ and the zone feed
        // apart; the WeChat pair works the same way.
        qqZoneLayout.setOnClickListener(qqClickListener);
        wechatMomentsLayout.setOnClickListener(wechatClickListener);
        qqLayout.setOnClickListener(qqClickListener);
        wechatLayout.setOnClickListener(wechatClickListener);
    }

    /**
     * 分享到QQ
     * @param type QQ：0 QQ空间：1
     */
    private void shareToQQ(int type) {
        DeviceHelper deviceHelper = new DeviceHelper();
        // Sharing proceeds if any one of the four listed client packages is installed.
        if (deviceHelper.isAppInstalled(activity, "com.tencent.mobileqqi")
                || deviceHelper.isAppInstalled(activity, "com.tencent.mobileqq")
                || deviceHelper.isAppInstalled(activity, "com.tencent.qqlite")
                || deviceHelper.isAppInstalled(activity, "com.tencent.minihd.qq")) {
            QQShareManager shareManager = new QQShareManager(activity);
            // 分享到QQ
            if(type == 0) {
                shareManager.share(shareContent, shareListener);
            }
            // 分享到QQ空间
            else {
                shareManager.shareToQzone(shareContent, shareListener);
            }
        }
        else {
            Toast.makeText(activity, activity.getString(R.string.ap_qq_not_install), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享到微信
     * @param type 微信：0 朋友圈：1
     */
    private void shareToWeChat(int type) {
        DeviceHelper deviceHelper = new DeviceHelper();
        if (deviceHelper.isAppInstalled(activity, "com.tencent.mm")) {
            WeChatShareManager shareManager = new WeChatShareManager(activity);
            // 按场景分享到微信或朋友圈
            shareManager.shareWithScene(shareContent, type, shareListener);
        }
        else {
            Toast.makeText(activity, activity.getString(R.string.ap_weChat_not_install), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 该方法为当触屏事件发生时回调的函数
     * @param ev 触屏事件
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = ev.getX();
                float y = ev.getY();
                int left = getWindow().getDecorView().getLeft();
                int right = getWindow().getDecorView().getRight();
                int top = getWindow().getDecorView().getTop();
                int bottom = getWindow().getDecorView().getBottom();
                // The comparisons are strict, so a finger lifted exactly on an edge also counts as
                // outside. Example: with the decor spanning 0 to 1080 horizontally, x = 1080
                // dismisses.
                if (!(x < right && x > left && y > top && y < bottom)) {
                    this.dismiss();
                }
                // 让事件继续传播下去
                return super.dispatchTouchEvent(ev);
            default:
                // 让事件继续传播下去
                return super.dispatchTouchEvent(ev);
        }
    }
}
