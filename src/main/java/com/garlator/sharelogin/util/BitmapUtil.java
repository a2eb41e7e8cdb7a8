package com.garlator.sharelogin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {

    private static final int THUMB_SIZE = 150;

    /**
     * Reads an image from a web address (http/https), a content/file/resource uri or a local path.
     * Blocks, so call it off the main thread. Returns null for an empty address or one that can't
     * be read, so that a share goes without its thumbnail.
     */
    public static byte[] loadBytes(Context context, String urlOrPath) {
        if (TextUtils.isEmpty(urlOrPath)) {
            return null;
        }
        try {
            InputStream in;
            if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
                in = new URL(urlOrPath).openStream();
            } else if (urlOrPath.contains("://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(urlOrPath));
            } else {
                in = new FileInputStream(urlOrPath);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Scales the image to at most THUMB_SIZE px a side and lowers the JPEG quality until it fits in
     * maxKb kilobytes (or the quality reaches 10). Data that is no image is returned as it is.
     */
    public static byte[] compressThumbData(byte[] data, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
