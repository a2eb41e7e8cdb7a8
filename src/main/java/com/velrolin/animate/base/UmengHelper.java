/*
 * Holds the event ids sent to the Umeng analytics agent and a method that records one event for a
 * context. The constants are grouped by screen, and each group's comment gives its count.
 */
package com.velrolin.animate.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class UmengHelper {
    /* for umeng */
    // 动漫详情 9
    public static final String detailShare = "detail_share";
    /**
     * Each value is passed verbatim as the event id, so changing a string changes the id that
     * logEvent reports.
     */
    public static final String detailZhuifan = "detail_zhuifan";
    public static final String detailWant2see = "detail_want2see";
    public static final String detailSeen = "detail_seen";
    public static final String detailDownload = "detail_download";
    public static final String detailDownloadWechat = "detail_download_wechat";
    public static final String detailPlay = "detail_play";
    public static final String detailOnline = "detail_online";
    public static final String detailOnlineBottom = "detail_online_bottom";
    // 追番时间表 1
    public static final String zhuifanShare = "zhuifan_share";
    // 主页 1
    public static final String mainZhuifan = "main_zhuifan";
    // 更多 5
    public static final String moreRemind = "more_remind";
    /**
     * These ids form the five-member group under the more heading.
     */
    public static final String moreWechat = "more_wechat";
    public static final String moreClear = "more_clear";
    public static final String moreFeedback = "more_feedback";
    public static final String moreUpgrade = "more_upgrade";

    @Inject
    public UmengHelper() {
    }

    public void logEvent(Context context, String event) {
        // Any string is accepted here, not only the constants above.
        MobclickAgent.onEvent(context, event);
    }
}
