package com.garlator.sharelogin.util;

public class ShareUtil {

    /**
     * A unique transaction for a WeChat request: the type followed by the time.
     */
    public static String createTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
