/*
 * Turns incoming MiPush and Umeng push messages into screen openings. Both handlers first start
 * the main activity if the app has exited. They then look for a link starting with openDetail and
 * open the drama detail screen for the id in its query string. Errors in either handler are
 * printed and dropped.
 */
package com.velrolin.animate.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velrolin.animate.common.Jsonable;
import com.velrolin.animate.common.Jsoner;
import com.velrolin.animate.ui.base.AppManager;
import com.velrolin.animate.ui.detail.FanDetailActivity_;
import com.velrolin.animate.ui.main.MainActivity_;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.net.URLDecoder;
import java.util.Map;

public class PushActionHelper {
    /**
     * Charset used to percent-decode the MiPush url extra.
     */
    private static final String CHARSET = "GBK";
    public static final String openDetail = "ifsorder://opendetail";

    public class PushMsg extends Jsonable {
        public String url;
    }

    public void handleMiPushMessage(Context context, MiPushMessage miPushMessage) {
        try {
            if (AppManager.getInstance().isAppExit()) {
                startMainActivity(context);
            }
            String content = miPushMessage.getContent();
            // The message content wins when it starts with openDetail. Otherwise the url extra is
            // decoded and used only if it carries the same prefix; if not, nothing opens.
            if (TextUtils.isEmpty(content) || !content.startsWith(openDetail)) {
                String decodeUrl = decodeUrl(miPushMessage.getExtra().get("url"));
                if (!TextUtils.isEmpty(decodeUrl) && decodeUrl.startsWith(openDetail)) {
                    openDetailFromUrl(context, decodeUrl);
                    return;
                }
                return;
            }
            openDetailFromUrl(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleUMessage(Context context, UMessage uMessage) {
        try {
            if (AppManager.getInstance().isAppExit()) {
                startMainActivity(context);
            }
            Map extra = uMessage.extra;
            if (extra != null && extra.get("id") != null) {
                // "id" must be a decimal string, and surrounding spaces are trimmed. A value of 0
                // opens nothing. A non-numeric id throws, which also skips the custom payload
                // below.
                int dramaId = Integer.valueOf(((String) extra.get("id")).trim()).intValue();
                if (dramaId != 0) {
                    FanDetailActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).dramaId(dramaId).start();
                }
            }
            // The custom payload is parsed as JSON with a url field, so both the id extra and this
            // url can open a detail screen for the same message.
            if (!TextUtils.isEmpty(uMessage.custom)) {
                PushMsg pushMsg = Jsoner.getInstance().fromJson(uMessage.custom, PushMsg.class);
                if (pushMsg.url.startsWith(openDetail)) {
                    openDetailFromUrl(context, pushMsg.url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity_.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK lets the start work from a context that is not an activity.
        // RESET_TASK_IF_NEEDED together with the launcher action and category starts it the way
        // the launcher does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public void openDetailFromUrl(Context context, String url) {
        FanDetailActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).dramaId(Integer.valueOf(Uri.parse(url).getQueryParameter("id")).intValue()).start();
    }

    public String decodeUrl(String url) {
        // Null input and input that fails to decode both give an empty string, which the MiPush
        // handler treats as no link.
        if (url == null) {
            return "";
        }
        try {
            return URLDecoder.decode(url, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
