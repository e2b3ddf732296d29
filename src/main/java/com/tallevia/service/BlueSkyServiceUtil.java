/*
 * Starts and stops the push service through an explicit intent restricted to this app's package,
 * and saves the device token as the push user name. loginService writes the token under
 * push_client_name, and startService reads it back into the intent's username extra, so login
 * should come first. Start and stop both update OpenfireReceiver's need-push flag, which decides
 * whether that receiver reacts to any broadcast.
 */
package com.tallevia.service;

import android.content.Context;
import android.content.Intent;

import com.tallevia.bluesky.utils.PreferenceUtils;
import com.tallevia.bluesky.utils.Utils;

import org.androidpn.client.ServiceManager;

public class BlueSkyServiceUtil {

    public static final String ACTION_START_PUSH_SERVICE = "com.tallevia.push.client.START_PUSH_SERVICE";// 启动PUSH服务

    public BlueSkyServiceUtil() {
    }
    /**
     * 启动推送服务
     *
     * @param context
     */
    public void startService(Context context) {
        System.out.println("start service .....");
        // Falls back to an empty name if loginService has not run yet. The service is still
        // started, unlike OpenfireReceiver.startPushService, which skips an empty name.
        String username = PreferenceUtils.getValue(context,
                "com.tallevia.bluesky.prefs", "push_client_name", "");

        // setPackage makes the intent explicit to this app, so only a service of this package can
        // match the action.
        Intent serviceIntent = new Intent(ACTION_START_PUSH_SERVICE).setPackage(context.getPackageName());
        serviceIntent.putExtra("username", username);
        serviceIntent.putExtra("projectName", "");
        /** 标记启动服务 */
        OpenfireReceiver.setNeedPushFlag(context, true);
        context.startService(serviceIntent);
    }

    /**
     * 停止推送服务
     *
     * @param context
     */
    public void stopService(Context context) {
        /** 停止重连任务 */
        Utils.stopAlarmTask();
        /** 标记停止服务 */
        OpenfireReceiver.setNeedPushFlag(context, false);
        // Uses the same action and package as startService so that stopService targets the same
        // service.
        Intent serviceIntent = new Intent(ACTION_START_PUSH_SERVICE).setPackage(context.getPackageName());
        context.stopService(serviceIntent);
    }

    /**
     * push用户登录
     *
     * @param context
     */
    public void loginService(Context context) {
        System.out.println("login service .....");
        // Whatever token ServiceManager holds at this moment is saved, including an empty one, and
        // later starts send it as the username.
        String pushClientName = ServiceManager.getDeviceToken();
        PreferenceUtils.setValue(context, "com.tallevia.bluesky.prefs",
                "push_client_name", pushClientName);
    }
}
