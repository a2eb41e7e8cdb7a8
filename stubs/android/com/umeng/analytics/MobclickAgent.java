// Stands in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent): the calls the app makes
// are kept in memory and logged instead of being sent to the analytics service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();
    private static String resumedPage;

    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = eventCounts.get(eventId);
        eventCounts.put(eventId, count == null ? 1 : count + 1);
        Log.d(TAG, "event " + eventId);
    }

    /** How often an event was logged in this process. */
    public static synchronized int getEventCount(String eventId) {
        Integer count = eventCounts.get(eventId);
        return count == null ? 0 : count;
    }

    /** Class name of the page between onResume and onPause, or null. */
    public static synchronized String getResumedPage() {
        return resumedPage;
    }
}
