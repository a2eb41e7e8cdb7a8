/*
 * Sends text, image, webpage, music or emoji content to WeChat and reports the outcome to a
 * ShareListener. The constructor creates and registers an IWXAPI only when an app id is
 * configured. shareWithScene checks that WeChat is present, stores the listener in a static field
 * and picks a builder by the content's type code. Text is sent at once on the calling thread. The
 * other types go through sendRequest, which on a new thread loads and compresses a thumbnail,
 * fills in the image or emoji payload and then sends. WeChat's answer comes back later via
 * WeChatHandlerActivity calling the static dispatchResult, which maps the error code onto the
 * stored listener.
 */
package com.garlator.sharelogin.wechat;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garlator.sharelogin.R;
import com.garlator.sharelogin.ShareBlock;
import com.garlator.sharelogin.base.share.IShareManager;
import com.garlator.sharelogin.base.share.ShareContent;
import com.garlator.sharelogin.base.share.ShareContentEmoji;
import com.garlator.sharelogin.base.share.ShareContentPic;
import com.garlator.sharelogin.base.share.ShareListener;
import com.garlator.sharelogin.util.BitmapUtil;
import com.garlator.sharelogin.util.ShareUtil;

public class WeChatShareManager implements IShareManager {

    private static final String TAG = "WeChatShareManager";
    private static final int thumbSize = 150;

    private String appId;
    private IWXAPI wxApi;
    private Activity activity;
    /**
     * Static so the static dispatchResult, called from the handler activity, can reach the
     * listener. Each shareWithScene that reaches WeChat replaces it, so only the latest share's
     * listener is notified.
     */
    private static ShareListener listener;

    /**
     * If the app id is empty, wxApi stays null; shareWithScene checks for that before any send
     * method uses it.
     */
    public WeChatShareManager(Activity activity) {
        this.activity = activity;
        appId = ShareBlock.getInstance().getWxAppId();
        if (false==TextUtils.isEmpty(appId)){
            wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
            wxApi.registerApp(appId);
        }
    }

    /**
     * Text needs no thumbnail, so it is sent synchronously without sendRequest. The summary serves
     * as both the object text and the message description.
     */
    private void sendText(ShareContent shareContent, int scene) {
        String text = shareContent.getSummary();

        // 初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.createTransaction("text");
        req.message = msg;
        req.scene = scene;

        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * The image object is left empty here; sendRequest replaces it with a new WXImageObject whose
     * image path is the content's image URL.
     */
    private void sendImage(ShareContent shareContent, final int scene) {

        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.createTransaction("image");
        req.message = msg;
        req.scene = scene;

        sendRequest(shareContent, req);
    }

    /**
     * The emoji object is only a placeholder; sendRequest swaps in a new WXEmojiObject and fills
     * its data.
     */
    private void sendEmoji(ShareContent shareContent, final int scene) {
        // 初始化 WXEmojiObject
        WXEmojiObject emoji = new WXEmojiObject();

        // 用 WXEmojiObject 对象初始化一个 WXMediaMessage 对象
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = emoji;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.createTransaction("emoji");
        req.message = msg;
        req.scene = scene;
        Log.d(TAG, "shareEmoji");

        // 调用api接口发送数据到微信
        sendRequest(shareContent, req);
    }

    private void sendWebpage(ShareContent shareContent, final int scene) {

        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getTargetUrl();

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getSummary();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.createTransaction("webpage");
        req.message = msg;
        req.scene = scene;

        sendRequest(shareContent, req);
    }

    private void sendMusic(final ShareContent shareContent, final int scene) {
        WXMusicObject music = new WXMusicObject();
        // The music URL is the target URL with a fragment appended. For target "T" and extra "E"
        // it becomes "T#wechat_music_url=E", and a null extra yields the text "null" after the
        // '='.
        music.musicUrl = shareContent.getTargetUrl()+"#wechat_music_url="+shareContent.getExtra();

        final WXMediaMessage msg = new WXMediaMessage(music);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getSummary();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.createTransaction("music");
        req.message = msg;
        req.scene = scene;

        sendRequest(shareContent, req);
    }

    /**
     * Runs on a new thread because loading thumbnail and image bytes may read from the network.
     * Any Throwable is caught and only printed, so such failures never reach the listener.
     */
    private void sendRequest(final ShareContent shareContent, final SendMessageToWX.Req req){
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] thumbData = null;
                try {
                    boolean contains = false;
                    // Thumbnail sources are tried in order: the ShareContentPic's own thumbData
                    // bytes, then its networkImageUrl, then getImageUrl for any content. Once
                    // networkImageUrl is tried, contains is true even if loading returned null, so
                    // the getImageUrl fallback is skipped.
                    if (shareContent instanceof ShareContentPic) {
                        Log.d(TAG, "shareContent instanceof ShareContentPic");
                        ShareContentPic shareContentPic = (ShareContentPic) shareContent;
                        if (shareContentPic.thumbData != null && shareContentPic.thumbData.length != 0) {
                            Log.d(TAG, "pic.thumbData not null");
                            thumbData = shareContentPic.thumbData;
                            contains = true;
                        }
                        if (false == contains && false == TextUtils.isEmpty(shareContentPic.networkImageUrl)) {
                            Log.d(TAG, "pic.thumbUrl not null");
                            thumbData = BitmapUtil.loadBytes(activity, shareContentPic.networkImageUrl);
                            contains = true;
                        }
                    }

                    Log.d(TAG, "contains:" + contains);
                    if (!contains) {
                        thumbData = BitmapUtil.loadBytes(activity, shareContent.getImageUrl());
                    }

                    // Only non-empty bytes are passed through compressThumbData (with the argument
                    // 32) and attached; otherwise the message goes out without a thumbnail.
                    if (thumbData != null && thumbData.length != 0) {
                        Log.d(TAG, "sendReq thumbData.length:" + thumbData.length);
                        req.message.thumbData = BitmapUtil.compressThumbData(thumbData, 32);
                        Log.d(TAG, "sendReq req.message.thumbData.length:" + req.message.thumbData.length);
                    } else {
                        Log.d(TAG, "thumbData is null");
                    }
                    // The placeholder media objects set by sendImage and sendEmoji are replaced
                    // here on the worker thread. Webpage, music and text objects are left as
                    // built.
                    if (req.message.mediaObject instanceof WXImageObject) {
                        req.message.mediaObject = new WXImageObject();
                        ((WXImageObject) req.message.mediaObject).setImagePath(shareContent.getImageUrl());
                    } else if (req.message.mediaObject instanceof WXEmojiObject) {
                        req.message.mediaObject = new WXEmojiObject();
                        // For content that is not a ShareContentEmoji, the new emoji object is
                        // sent with no data set. Otherwise, the supplied emojiData is used when
                        // non-empty, and the bytes at getImageUrl are loaded when it is not.
                        if (shareContent instanceof ShareContentEmoji) {
                            ShareContentEmoji shareContentEmoji = (ShareContentEmoji) shareContent;
                            if (shareContentEmoji.emojiData != null && shareContentEmoji.emojiData.length != 0) {
                                ((WXEmojiObject) req.message.mediaObject).setEmojiData(shareContentEmoji.emojiData);
                                Log.d(TAG, "sendReq emoji.imageData:" + shareContentEmoji.emojiData.length);
                            } else {
                                ((WXEmojiObject) req.message.mediaObject).setEmojiData(BitmapUtil.loadBytes(activity, shareContent.getImageUrl()));
                            }
                        }
                    }
                    // The boolean from sendReq is only logged; the real outcome arrives later
                    // through dispatchResult.
                    Log.d(TAG, "sendReq " + wxApi.sendReq(req));
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void share(ShareContent shareContent, ShareListener shareListener) {
        // Plain share targets the WXSceneSession scene; use shareWithScene for another scene.
        shareWithScene(shareContent, SendMessageToWX.Req.WXSceneSession, shareListener);
    }

    public void shareWithScene(ShareContent shareContent, int scene, ShareListener shareListener){
        // When no WeChat app id is set or WeChat is not installed, only a toast is shown and the
        // stored listener is left unchanged.
        if (wxApi == null || false == wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, activity.getString(R.string.share_install_wechat_tips), Toast.LENGTH_SHORT).show();
        } else {
            WeChatShareManager.listener = shareListener;
            // Type codes are 1 text, 2 image, 3 webpage, 4 music and 5 emoji. Any other value
            // sends nothing, yet the listener has already been replaced above.
            switch (shareContent.getType()) {
                case 1:
                    sendText(shareContent, scene);
                    break;
                case 2:
                    sendImage(shareContent, scene);
                    break;
                case 3:
                    sendWebpage(shareContent, scene);
                    break;
                case 4:
                    sendMusic(shareContent, scene);
                    break;
                case 5:
                    sendEmoji(shareContent, scene);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by WeChatHandlerActivity for every non-login response. When no listener has been
     * stored, the response is only logged.
     */
    public static void dispatchResult(BaseResp resp){
        Log.d("shareLogin", "resp:"+resp.errStr+";"+resp.errCode);

        if (null!=listener){
            // ERR_OK maps to onComplete and ERR_USER_CANCEL maps to onCancel. Every other code,
            // including unknown ones, maps to onError with a short message.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    listener.onComplete();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    listener.onError("用户拒绝授权");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    listener.onError("发送失败");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    listener.onError("一般错误");
                    break;
                default:
                    listener.onError("未知错误");
                    break;
            }
        }
    }
}
