/*
 * Reacts to broadcasts for the push client only while push is wanted, which it checks against a
 * static flag plus a saved preference. A received message is parsed from JSON and shown as a
 * notification. A background thread then deletes offline messages on the server, by stamp if any
 * were sent and otherwise all of them, with up to five tries. Connection-state codes start or stop
 * the reconnect alarm, and a network change or a finished boot restarts the service if a push user
 * name is stored. setNeedPushFlag, called from BlueSkyServiceUtil, keeps the flag and the
 * preference in step.
 */
package com.tallevia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tallevia.bluesky.PushNotificationActivity;
import com.tallevia.bluesky.utils.PreferenceUtils;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.mr.util.HttpUtils;
import com.tallevia.newbluesky.R;
import com.tallevia.push.client.OpenfireClient;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenfireReceiver extends BroadcastReceiver {
    private static final String TAG = OpenfireReceiver.class.getSimpleName();

    /**
     * Cached lazily in onReceive and overwritten by every call to showNotification.
     */
    private static NotificationManager notificationManager = null;
    /**
     * Static, so it holds for the whole process. A new process starts with false until onReceive
     * reads the saved value.
     */
    private static boolean needPushFlag = false;

    // ------------------------- action -------------------------
    /** 手机网络状态改变 */
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";// 网络更改广播

    /**
     * Kept on the receiver instance and overwritten by each message it parses.
     */
    private JSONObject obj;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 新进程中（如开机后）标记为 false，从保存的标记恢复
        needPushFlag = needPushFlag || PreferenceUtils.getValue(context, "com.tallevia.bluesky.prefs", "need_push_flag", 0) == 1;
        // Because of the OR above, a saved need_push_flag of 1 turns on the in-memory flag. When
        // neither is set, every broadcast is ignored.
        if (needPushFlag) {
            Log.i(TAG, "action:" + intent.getAction());
            System.out.println("receive action " + intent.getAction());
            String action = intent.getAction();

            if (notificationManager == null) {
                notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }

            if ("com.tallevia.push.client.RECEIVER_MESSAGE".equals(action)) {

                // 收到一条信息
                String msgFrom = intent
                        .getStringExtra("msg_from");
                String pushMsgSubject = intent
                        .getStringExtra("push_message_subject");
                String pushMessage = intent
                        .getStringExtra("push_message");

                // 处理JSON格式
                String mb = null;
                String type=null;
                String journeyNo=null;
                try {
                    // getString throws when a key is missing, and the remaining fields stay null.
                    // For example, a message without "type" keeps its mb but passes null for type
                    // and journeyNo.
                    obj = new JSONObject(pushMessage);
                    mb = obj.getString("mb");
                    // A JSON null read with getString comes back as the text "null", so both forms
                    // become an empty body.
                    if (mb == null || "null".equals(mb)) {
                        mb = "";
                    }
                    type = obj.getString("type");
                    journeyNo=obj.getString("journeyNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i(TAG, pushMessage);

                // show in notification
                showNotification(context, msgFrom, pushMsgSubject, mb,type,journeyNo);

                // 清除已下载的信息
                String pushStamp = intent
                        .getStringExtra("push_stamp");
                /**
                 * pushStamp为删除服务器端离线消息的 stamp 标签,为空则删除服务器端所有离线消息,否则可以按照
                 * stamp标签删除某条或某几条离线消息。
                 * 此处设计为，在收到消息后，配以返回的 stamp 标签，直接执行删除离线消息的操作。
                 */
                final List<String> stamps = new ArrayList<String>();
                // A missing stamp extra leaves the list empty, which sends the thread down the
                // delete-all path. Empty pieces are dropped, so "a,,b" gives [a, b].
                if (pushStamp != null) {
                    // 拆分
                    String[] _stamps = pushStamp.split(",");
                    for (String stamp : _stamps) {
                        Log.d(TAG, "stamp:" + stamp);
                        if (!TextUtils.isEmpty(stamp)) {
                            stamps.add(stamp);
                        }
                    }
                }
                /**
                 * 删除服务器端离线消息，最多尝试5次
                 */
                new Thread() {
                    @Override
                    public void run() {
                        // Stops at the first success. Only the three listed exceptions lead to
                        // another try; any other exception ends the thread.
                        for (int i = 0; i < 5; i++) {
                            try {
                                if (!stamps.isEmpty()) {
                                    OpenfireClient.delMessageByStamp(stamps);
                                } else {
                                    OpenfireClient.delAllMessage();
                                }
                                Log.d(TAG, "delMessage succeed!");
                                break;
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            } catch (SmackException.NoResponseException e) {
                                e.printStackTrace();
                            } catch (SmackException.NotConnectedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();

            } else if ("com.tallevia.push.client.DELETE_MESSAGE_BY_STAMP"
                    .equals(intent.getAction())) {
                String pushStamp = intent
                        .getStringExtra("push_stamp");
                // Unlike the receive branch, this path does not check for a missing push_stamp
                // extra.
                String[] _stamps = pushStamp.split(",");

                final List<String> stamps = new ArrayList<String>();

                for (String stamp : _stamps) {
                    System.out.println("stamp:" + stamp);
                    if (!TextUtils.isEmpty(stamp)) {
                        stamps.add(stamp);
                    }
                }

                new Thread() {

                    @Override
                    public void run() {
                        for (int i = 0; i < 5; i++) {
                            try {
                                Log.d(TAG, "delMessage start!");
                                OpenfireClient.delMessageByStamp(stamps);
                                Log.d(TAG, "delMessage succeed!");
                                break;
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            } catch (SmackException.NoResponseException e) {
                                e.printStackTrace();
                            } catch (SmackException.NotConnectedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();

                return;
            }
            // 推送连接状态改变
            else if ("com.tallevia.push.client.CONN_STATE_CHANGE"
                    .equals(action)) {
                // Defaults to -3 when the extra is absent, which matches neither handled code, so
                // nothing happens.
                int code = intent.getIntExtra(
                        "xmppconn_state_code", -3);
                // 检测当前网络是否可用
                if (HttpUtils.isNetworkAvailable(context)) {

                    // -2 starts the reconnect alarm task and 1 (connected) stops it. Any other
                    // code is ignored.
                    if (code == -2) {
                        Utils.startAlarmTask();
                    } else if (code == 1) {// 连接成功,停止定时任务
                        Utils.stopAlarmTask();
                    }
                }
            }
            // 手机网络状态发生改变
                else if (ACTION_CONNECTIVITY_CHANGE.equals(action)) {
                // The noConnectivity extra is true when the device has lost all networks. In that
                // case reconnecting is pointless, so the alarm is stopped instead.
                boolean isBreak = intent.getBooleanExtra(
                        "noConnectivity", false);
                if (!isBreak) {
                    try {
                        startPushService(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "catch exception:connect_change exception....................");
                    }
                } else {
                    // 停止重连任务
                    Utils.stopAlarmTask();
                }
            }
            // 手机重新开机
            else if(Intent.ACTION_BOOT_COMPLETED.equals(action)){
                // Errors are caught and logged so that a failed start does not escape onReceive.
                try {
                    startPushService(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "catch exception:mobile_boot_completed exception....................");
                }
            }
        }
    }

    /**
     * 启动推送服务
     *
     * @param context
     */
    private void startPushService(Context context) {
        // Reads the name that BlueSkyServiceUtil.loginService stored.
        String username = PreferenceUtils.getValue(context,
                "com.tallevia.bluesky.prefs", "push_client_name", "");
        // No service is started until a name has been stored.
        if (!TextUtils.isEmpty(username)) {
            Intent serviceIntent = new Intent(BlueSkyServiceUtil.ACTION_START_PUSH_SERVICE).setPackage(context.getPackageName());
            serviceIntent.putExtra("username", username);
            serviceIntent.putExtra("projectName", "");
            context.startService(serviceIntent);
        }
    }

    public void showNotification(Context context, String fromName,
                                 String pushSubject, String pushMessage,String type,String journeyNo) {

        // 没有上下文时使用应用的上下文
        if (context == null) {
            // If the app context is null as well, the notification is built below but never
            // posted.
            context = Utils.getAppContext();
        }

        // The ticker passed here is the message body, but it is replaced by the subject a few
        // lines later.
        Notification notification = new Notification(
                R.drawable.bg_except_selected,
                pushMessage, System.currentTimeMillis());

        // A blank subject is replaced by the default text, which then serves as the ticker and the
        // title.
        if (TextUtils.isEmpty(pushSubject)) {
            pushSubject = "收到一条推送信息";
        }
        notification.tickerText = pushSubject;
        notification.defaults = Notification.DEFAULT_SOUND;

        if (context != null) {
            Intent i = new Intent(context, PushNotificationActivity.class);
            i.putExtra("push_from", fromName);
            i.putExtra("title", pushSubject);
            i.putExtra("content", pushMessage);
            i.putExtra("jumpValue",type);
            i.putExtra("journeyNo",journeyNo);

            // The same resource id serves as request code and notification id. Each new push
            // therefore replaces the previous notification, and FLAG_UPDATE_CURRENT points the tap
            // intent at the latest message's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    com.tallevia.bluesky.R.string.public_return, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.setLatestEventInfo(context, pushSubject, pushMessage,
                    pendingIntent);

            // Refreshes the static manager from the context in use, even if one was cached in
            // onReceive.
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(com.tallevia.bluesky.R.string.public_return, notification);
        }
    }

    // ------------------------- set and get -------------------------
    public static void setNeedPushFlag(Context context, boolean isRunning) {
        // Also saved as 1 or 0, so a receiver in a new process (for example after boot) can
        // restore the flag.
        needPushFlag = isRunning;
        PreferenceUtils.setValue(context, "com.tallevia.bluesky.prefs", "need_push_flag", isRunning ? 1 : 0);
    }

    /**
     * Reads only the in-memory value. In a fresh process this is false until onReceive or
     * setNeedPushFlag has run.
     */
    public static boolean isNeedPush() {
        return needPushFlag;
    }
}
