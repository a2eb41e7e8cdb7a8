package com.velrolin.animate.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.velrolin.animate.MyApplication_;

import java.io.File;

import javax.inject.Inject;

/**
 * Installed apps and the upgrade APK. The APK of a version is downloaded to
 * "animate_<version>.download" in the app's download folder (external storage if mounted, else
 * internal) and renamed to "animate_<version>.apk" when complete.
 */
public class DeviceHelper {
    // the type argument of getApkFile and getDownloadFile
    public static final int FILE_DOWNLOAD = 0;
    public static final int FILE_APK = 1;

    @Inject
    public DeviceHelper() {
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isApkDownloaded(String version) {
        return getApkFile(version, FILE_APK).exists();
    }

    public File getApkFile(String version, int type) {
        return getFile(version, type);
    }

    public File getDownloadFile(String version, int type) {
        return getFile(version, type);
    }

    public boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    // 调起系统安装界面
    public void installApk(Context context, String path) {
        // the app targets SDK 23, so a file:// Uri may leave it on every Android version
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private File getFile(String version, int type) {
        return new File(getDownloadDir(), "animate_" + version + (type == FILE_APK ? ".apk" : ".download"));
    }

    private File getDownloadDir() {
        Context context = MyApplication_.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return dir;
    }
}
