/*
 * getCacheSize walks the internal and external cache folders recursively and adds up the lengths
 * of their files. clearCache deletes everything inside both folders but keeps the folders
 * themselves. A missing folder (getExternalCacheDir can give null) counts as zero bytes and is
 * skipped.
 */
package com.velrolin.animate.base;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The app's cache: the internal and the external cache folder (Fresco keeps its disk cache in the
 * internal one).
 */
public class DataCleanHelper {

    @Inject
    public DataCleanHelper() {
    }

    // 缓存大小,如"1.2MB"
    public String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Locale.US fixes the decimal point. For example, 1,572,864 bytes give "1.5MB".
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    // 清除缓存:删除两个缓存目录下的所有文件
    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory cannot be read, and such a directory counts as
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Contents go first because File.delete fails on a non-empty directory; the top
                // folder passed in is never deleted.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
