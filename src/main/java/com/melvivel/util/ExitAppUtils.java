/*
 * Process-wide registry of open activities in a static singleton, used to finish all of them at
 * once.
 */
package com.melvivel.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity, 用于退出应用或回到登录页
 */
public class ExitAppUtils {
    private static final ExitAppUtils instance = new ExitAppUtils();
    private final List<Activity> activityList = new ArrayList<Activity>();

    private ExitAppUtils() {
    }

    public static ExitAppUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are ignored, so an activity added twice keeps a single entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有 Activity
     */
    public void removeAllActivity() {
        // Iterates over a copy, so the list can change during the loop without breaking it.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears even entries that were already finishing, so the registry starts empty.
        activityList.clear();
    }

    /**
     * 关闭所有 Activity 并结束进程
     */
    public void exit() {
        removeAllActivity();
        // Ends this process right after the finishes are requested.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
