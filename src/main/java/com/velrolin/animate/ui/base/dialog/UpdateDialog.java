/*
 * Shows release notes with an update button and a close row, and lets a caller decide what the
 * update button does. setUpgradeData fills in the text and installs a listener. That listener
 * either installs a package already downloaded for that version or starts a background download
 * service. onClick forwards update taps to whichever listener was set last.
 */
package com.velrolin.animate.ui.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DeviceHelper;
import com.velrolin.animate.services.UpdateAppService;
import com.velrolin.animate.storage.beans.UpgradeData;

/**
 * 更新对话框
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    public Context context;

    public RelativeLayout closeLayout; // 关闭对话框
    public ImageView closeButton; // 关闭对话框按钮
    public Button updateButton; // 更新按钮
    public TextView contentText; // 内容展示文本

    /**
     * 更新监听
     */
    private DialogInterface.OnClickListener clickListener = null;

    /**
     * 初始化对话框
     * @param context 上下文
     */
    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.ap_base_update_dlg);
        initViews();
    }

    /**
     * 初始化控件事件
     */
    private void initViews() {
        contentText = (TextView)findViewById(R.id.tvContent);
        updateButton = (Button)findViewById(R.id.btUpdate);
        closeButton = (ImageView)findViewById(R.id.ivClose);
        closeLayout = (RelativeLayout)findViewById(R.id.rlClose);
        // Only the update button and the close row get this dialog as their listener; the close
        // image has no listener of its own and is reached through its enclosing row.
        updateButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    /**
     * 设置描述内容
     * @param content 内容
     */
    public void setContentText(String content) {
        contentText.setText(content);
    }

    /**
     * 设置新版本：内容，以及更新按钮的动作（已下载则安装，否则后台下载）
     * @param data 新版本
     */
    public void setUpgradeData(final UpgradeData data) {
        setContentText(data.UpdateContent);
        setOnUpdateClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    DeviceHelper deviceHelper = new DeviceHelper();
                    // 如果已经下载过了
                    if (deviceHelper.isApkDownloaded(data.Version)) {
                        String filePath = deviceHelper.getApkFile(data.Version, DeviceHelper.FILE_APK).getPath();
                        // 安装
                        deviceHelper.installApk(context, filePath);
                    } else if (!TextUtils.isEmpty(data.UpdateUrl)) {
                        // 启动后台服务去进行更新
                        Intent updateService = new Intent(context, UpdateAppService.class);
                        updateService.putExtra("url", data.UpdateUrl);
                        updateService.putExtra("version", data.Version);
                        // The service receives the URL and version as the extras "url" and
                        // "version".
                        context.startService(updateService);
                        Toast.makeText(context, R.string.ap_base_upgrade_download_noti, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置更新按钮的点击事件监听
     * @param onClickListener 点击监听
     */
    public void setOnUpdateClickListener(DialogInterface.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btUpdate: //更新应用
                if(clickListener != null) {
                    // R.id.btUpdate is passed as the which argument so that a shared listener can
                    // tell where the tap came from.
                    clickListener.onClick(this, R.id.btUpdate);
                }
                break;

            case R.id.rlClose: //关闭对话框
                this.dismiss();
                break;
        }
        // The flag comes from BaseDialog. The close row dismisses the dialog regardless, while the
        // update button closes it only when this flag is set.
        if (dismissOnClick) {
            this.dismiss();
        }
    }
}
