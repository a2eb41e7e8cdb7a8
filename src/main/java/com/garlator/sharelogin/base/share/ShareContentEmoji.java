/*
 * Picture content that reports type 5 and carries raw emoji bytes in a public field.
 */
package com.garlator.sharelogin.base.share;

/**
 * 分享表情
 */

public class ShareContentEmoji extends ShareContentPic{
    public byte[] emojiData;

    public ShareContentEmoji(String imageUrl) {
        super(imageUrl);
    }

    @Override
    public int getType() {
        return 5;
    }
}
