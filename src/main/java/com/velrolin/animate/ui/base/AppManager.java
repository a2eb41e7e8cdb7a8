package com.velrolin.animate.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities. BaseActivity adds each one in onCreate and removes it in onDestroy.
 */
public class AppManager {
    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 是否已经没有打开的界面(如从推送启动时)
    public boolean isAppExit() {
        return activities.isEmpty();
    }
}
