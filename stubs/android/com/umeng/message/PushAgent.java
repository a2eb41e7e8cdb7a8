// Stands in for Umeng's push agent (com.umeng.message.PushAgent): one agent per application; the
// aliases are kept here and every alias call answers its callback. notificationClicked is the push
// service's part: it hands a clicked notification's message to the registered click handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<String, String>();
    private int displayNotificationNumber;
    private boolean started;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application; a new application (as in a new test) gets a new agent. */
    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The push service's part: a notification of this message was clicked. */
    public void notificationClicked(UMessage message) {
        if (notificationClickHandler != null) {
            notificationClickHandler.handleMessage(context, message);
        }
    }

    public void onAppStart() {
        started = true;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) throws Exception {
        synchronized (aliases) {
            aliases.put(aliasType, alias);
        }
        callBack.onMessage(true, "alias " + aliasType + ":" + alias + " added");
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) throws Exception {
        synchronized (aliases) {
            if (alias.equals(aliases.get(aliasType))) {
                aliases.remove(aliasType);
            }
        }
        callBack.onMessage(true, "alias " + aliasType + ":" + alias + " removed");
    }

    /** The alias currently set for a type, or null. */
    public String getAlias(String aliasType) {
        synchronized (aliases) {
            return aliases.get(aliasType);
        }
    }
}
