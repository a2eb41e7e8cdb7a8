/*
 * Image-only share content: getImageUrl returns the local path given to the constructor, the other
 * text getters return null, and the type is 2, which QQShareManager.share sends down its
 * local-image path.
 */
package com.garlator.sharelogin.base.share;

public class ShareContentPic extends ShareContent {
    private String localImagePath;

    public ShareContentPic( String localImagePath) {
        this.localImagePath = localImagePath;
    }

    /**
     * These public fields are not read by any getter here.
     */
    public byte[] thumbData;
    public String networkImageUrl;

    @Override
    public String getSummary() {
        return null;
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
        return localImagePath;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public int getType() {
        return 2;
    }
}
