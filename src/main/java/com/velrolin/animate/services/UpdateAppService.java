/*
 * Android service that downloads an update package from a url given in its start intent and shows
 * progress in one notification. On success it passes the finished file to DeviceHelper for
 * renaming and install. onStartCommand stores version and url in fields, then startDownload posts
 * an indeterminate notification and starts a worker thread. The worker streams bytes to the file
 * from getDownloadFile and keeps updating the same notification. On any exception the worker shows
 * an error text instead, and either way it stops the service.
 */
package com.velrolin.animate.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velrolin.animate.R;
import com.velrolin.animate.base.DeviceHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService  extends Service {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public String downloadUrl;
    public String versionName;
    public DeviceHelper deviceHelper;
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = getApplicationContext();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh helper per start command; the worker thread reads this field when it builds file
        // paths.
        deviceHelper = new DeviceHelper();
        // The intent can be null when the system restarts the service; then no field changes and
        // no download starts.
        if (intent != null) {
            // Only a non-empty version replaces the stored one, so an intent without it reuses the
            // previous value.
            if (!TextUtils.isEmpty(intent.getStringExtra("version"))) {
                this.versionName = intent.getStringExtra("version");
            }
            // A download starts only for a non-empty url, and each such start spawns another
            // worker thread.
            if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
                this.downloadUrl = intent.getStringExtra("url");
                this.startDownload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void startDownload() {
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // setProgress(0, 0, true) makes the bar indeterminate until the first bytes arrive.
        this.notificationBuilder = new NotificationCompat.Builder(this.context)
                .setSmallIcon(R.mipmap.ap_logo)
                .setContentTitle(this.context.getResources().getString(R.string.ap_upgrade_title))
                .setContentText(this.context.getResources().getString(R.string.ap_upgrade_content));
        this.notificationBuilder.setProgress(0, 0, true);
        // Every later notify uses this same id, so updates replace this notification instead of
        // adding new ones.
        this.notificationManager.notify(1234567890, this.notificationBuilder.build());
        new Thread(new UpdateAppService.updateRunnable()).start();
    }

    class updateRunnable implements Runnable {

        /**
         * Running byte total, compared with Content-Length after the loop.
         */
        int downloadedBytes = 0;
        /**
         * Counts progress updates already posted, not the last percent shown.
         */
        int lastProgress = 0;

        @Override
        public void run() {
            try {
                download(UpdateAppService.this.downloadUrl);
            } catch (Exception e) {
                e.printStackTrace();
                UpdateAppService.this.notificationBuilder.setProgress(0, 0, false).setContentText(UpdateAppService.this.context.getResources().getString(R.string.ap_base_net_error));
                UpdateAppService.this.notificationManager.notify(1234567890, UpdateAppService.this.notificationBuilder.build());
            }
            // Runs after both success and failure, stopping the whole service from the worker
            // thread.
            stopSelf();
        }

        public void download(String path) throws Exception {
            URL url = new URL(path);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // getContentLength gives -1 when the server sends no Content-Length; that case is
            // handled after the loop.
            int length = conn.getContentLength();

            InputStream is = conn.getInputStream();
            // Bytes go to the file getDownloadFile returns for this version, which is renamed only
            // after a complete download.
            OutputStream fos = new FileOutputStream(deviceHelper.getDownloadFile(versionName, DeviceHelper.FILE_DOWNLOAD));
            byte[] buffer = new byte[3072];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                downloadedBytes += len;
                // computed in long so large downloads do not overflow
                if (lastProgress == 0 || downloadedBytes * 100L / length - 1 > lastProgress) {
                    lastProgress++;
                    int progress = (int) (downloadedBytes * 100L / length);
                    // A first chunk below one percent, e.g. 500 of 100000 bytes, rounds to 0, so
                    // the bar stays indeterminate with text 0%. When length is -1 the quotient is
                    // negative, which also lands here.
                    if (progress <= 0) {
                        UpdateAppService.this.notificationBuilder.setProgress(100, 0, true);
                        UpdateAppService.this.notificationBuilder.setContentText(UpdateAppService.this.context.getResources().getString(R.string.ap_upgrade_progress) + "0%");
                    } else {
                        UpdateAppService.this.notificationBuilder.setProgress(100, progress, false);
                        UpdateAppService.this.notificationBuilder.setContentText(UpdateAppService.this.context.getResources().getString(R.string.ap_upgrade_progress) + progress + "%");

                    }
                    UpdateAppService.this.notificationManager.notify(1234567890, UpdateAppService.this.notificationBuilder.build());
                }
            }
            // Closing before the completeness check makes sure all bytes are flushed to the file
            // before it is renamed.
            is.close();
            fos.close();

            // with no Content-Length (-1) the download is complete when the stream ends
            if (length == -1 || downloadedBytes == length) {
                // When a known length differs from the bytes read, this block is skipped: the file
                // keeps its download name and the notification shows the last progress.
                UpdateAppService.this.notificationBuilder.setProgress(100, 100, false);
                UpdateAppService.this.notificationBuilder.setContentText(UpdateAppService.this.context.getResources().getString(R.string.ap_upgrade_downloaded));
                UpdateAppService.this.notificationManager.notify(1234567890, UpdateAppService.this.notificationBuilder.build());
                // The completed notification is removed right after being posted, before rename
                // and install.
                UpdateAppService.this.notificationManager.cancel(1234567890);
                // Swaps ".download" for ".apk" in the path; if the path lacks ".download",
                // String.replace returns it unchanged and both paths match.
                String storePath = deviceHelper.getDownloadFile(versionName, DeviceHelper.FILE_DOWNLOAD).getPath().replace(".download", ".apk");
                deviceHelper.renameFile(deviceHelper.getDownloadFile(versionName, DeviceHelper.FILE_DOWNLOAD).getPath(), storePath);

                // Must follow renameFile, since it is given the renamed path.
                deviceHelper.installApk(context, storePath);
            }
        }
    }
}
