/*
 * Text-only share content: the string from the constructor comes back from getSummary, every other
 * getter returns null, and the type is 1, so QQShareManager.share sends it as a web page with only
 * the summary set.
 */
package com.garlator.sharelogin.base.share;

/**
 * 分享文本
 */

public class ShareContentText extends ShareContent {
    public ShareContentText(String content) {
        this.text = content;
    }

    private String text;

    @Override
    public String getSummary() {
        return text;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getTargetUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public int getType() {
        return 1;
    }
}
