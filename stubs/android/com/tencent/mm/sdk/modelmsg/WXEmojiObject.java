// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXEmojiObject (emoji payload of a share).
package com.tencent.mm.sdk.modelmsg;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public byte[] emojiData;

    public void setEmojiData(byte[] emojiData) {
        this.emojiData = emojiData;
    }
}
