// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (web page payload of a share).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
