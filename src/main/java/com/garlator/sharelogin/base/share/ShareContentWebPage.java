/*
 * A plain holder for a web page: the four constructor arguments come back unchanged from their
 * getters, getType gives 3 and getExtra gives null.
 */
package com.garlator.sharelogin.base.share;

/**
 * 分享网页
 */
public class ShareContentWebPage extends ShareContent {
    private String title;
    private String summary;
    private String targetUrl;
    private String imageUrl;

    /**
     * Values are stored as given, nulls included; nothing is checked.
     */
    public ShareContentWebPage(String title, String summary, String targetUrl, String imageUrl) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public int getType() {
        return 3;
    }
}
