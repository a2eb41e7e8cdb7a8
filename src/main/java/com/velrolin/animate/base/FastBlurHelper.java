package com.velrolin.animate.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Blurred backgrounds from cover images.
 */
public class FastBlurHelper {
    private final OkHttpClient client;

    @Inject
    public FastBlurHelper(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Downloads the image and blurs it. Runs the request on the calling thread, so call it from a
     * background thread. Returns null when the answer is not an image.
     */
    public Bitmap loadBlurredBitmap(String url, int radius) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        InputStream in = response.body().byteStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : blur(bitmap, radius);
        } finally {
            in.close();
        }
    }

    /**
     * A box blur: each pixel becomes the mean of the (2 * radius + 1) square around it, done as a
     * horizontal and then a vertical pass. Returns a new bitmap; the given one is left as it is.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        blurPass(pixels, buffer, w, h, radius, 1, w);   // rows
        blurPass(buffer, pixels, h, w, radius, w, 1);   // columns
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each of `lines` lines of `length` pixels over a sliding window. `step` is the
     * distance between neighbours on a line, `lineStep` the distance between line starts. Edge
     * pixels are repeated beyond the ends.
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int add = in[start + clamp(i + radius + 1, length) * step];
                int remove = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
