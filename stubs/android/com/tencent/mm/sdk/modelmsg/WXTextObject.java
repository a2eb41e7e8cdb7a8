// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXTextObject (text payload of a share).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
