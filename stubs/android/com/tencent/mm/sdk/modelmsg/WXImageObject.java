// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXImageObject (image payload of a share).
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
