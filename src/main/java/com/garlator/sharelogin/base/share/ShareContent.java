package com.garlator.sharelogin.base.share;

/**
 * 分享内容. Types: 1 text, 2 picture, 3 web page, 4 music, 5 emoji.
 */
public abstract class ShareContent {
    public abstract String getSummary();

    public abstract String getTitle();

    public abstract String getTargetUrl();

    public abstract String getImageUrl();

    public abstract String getExtra();

    public abstract int getType();
}
