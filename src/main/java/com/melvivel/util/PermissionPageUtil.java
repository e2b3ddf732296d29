/*
 * Opens the system app-details screen for this app, where the user can grant its permissions.
 */
package com.melvivel.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的权限(应用详情)设置页
 */
public class PermissionPageUtil {
    private final Activity activity;

    public PermissionPageUtil(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package Uri picks which app's details screen opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
