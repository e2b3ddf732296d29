package com.tallevia.bluesky.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallevia.bluesky.PushNotificationActivity;
import com.tallevia.bluesky.bean.UMPushMessageBean;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.tallevia.bluesky.utils.HTTP.HttpRequestAsyncTaskParams;
import com.tallevia.bluesky.utils.HTTP.HttpResponseListener;
import com.tallevia.bluesky.utils.HTTP.HttpUtilsCozygo;
import com.norsabex.android.msky.push.UMPushMessage;
import com.norsabex.android.msky.push.UMPushMessageReceiver;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TalleViaPushReceiver extends UMPushMessageReceiver {
    private static final String TAG = TalleViaPushReceiver.class.getSimpleName();
    public final static String MESSAGE_TYPE_LUGGAGE_MSG = "luggageMsg";
    public final static String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private UMPushMessageBean umPushMessageBean;
    private String title;
    private String content;
    private String jumpValue;
    private String pm;
    private String extraParamsStr;
    private String flight_num; //航班号
    private String flight_date; //航班日期
    private String journeyNo;
    private JSONObject obj;
    private static NotificationManager notificationManager;


    @Override
    protected void onMessageReceived(Context mContext, UMPushMessage retMessage) {
        System.out.print("消息到达:" + retMessage.getExtraParams().toString());
        Log.e("tallevia**************************消息到达umPushMessage: ",retMessage.toString());
        Log.e("tallevia**************************消息到达MsgId: ",retMessage.getMsgId());
        Log.e("tallevia**************************消息到达Title: ",retMessage.getTitle());
        Log.e("tallevia**************************消息到达Content: ",retMessage.getContent());
        Log.e("tallevia**************************消息到达ExtraParams: ",retMessage.getExtraParams().toString());
        updateShortcutBadger(mContext);
    }

    //联网获取未读消息数并更新桌面角标
    public void updateShortcutBadger(Context mContext) {
        //检查有无网络
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            //有网络状态 开始联网获取
            HttpRequestAsyncTaskParams mHttpRequestAsyncTaskParams = new HttpRequestAsyncTaskParams();
            mHttpRequestAsyncTaskParams.setContext(mContext);
            String url = "https://app.example/BlueSkyMobile/message/getUnread";
            mHttpRequestAsyncTaskParams.setUrl(url);
            mHttpRequestAsyncTaskParams.setResponCallback(new HttpResponseListener() {

                @Override
                public void doStuff(String result, Context mContext) {
                    if (result != null) {
                        try {
                            JsonObject newObj = new JsonParser().parse(result).getAsJsonObject();
                            if (newObj.getAsJsonPrimitive("state").getAsInt() == 1) {
                                int unreadSize = Integer.parseInt(newObj.getAsJsonObject("data").getAsJsonPrimitive("size").getAsString());
                                if (unreadSize == 0) {
                                    ShortcutBadger.removeCount(mContext);
                                } else {
                                    ShortcutBadger.applyCount(mContext, unreadSize);
                                }
                            }
                        } catch (NumberFormatException e) {
                            Log.e(TAG, "updateShortcutBadger", e);
                        }
                    }
                }
            });
            HttpUtilsCozygo httpUtils = new HttpUtilsCozygo();
            httpUtils.new DoHttpGetTask().execute(mHttpRequestAsyncTaskParams);
        }

    }


    @Override
    protected void onNotificationClicked(Context context, UMPushMessage retMessage) {

        LogUtils.d("消息点击: " + retMessage.getExtraParams().toString());
        title = retMessage.getTitle();
        content = retMessage.getContent();
        extraParamsStr = retMessage.getExtraParams().toString();
        Gson gson = new Gson();
        umPushMessageBean = gson.fromJson(extraParamsStr, UMPushMessageBean.class);
        jumpValue = umPushMessageBean.getJumpValue();
        Log.e("tallevia**************************jumpValue: ", jumpValue);
        pm = umPushMessageBean.getPm();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("jumpValue", jumpValue);
        if (!TextUtils.isEmpty(jumpValue) && jumpValue.equals("flightdynamic")) {
            //航班动态推送
            Log.e("tallevia**************************消息点击pm: ", pm);
            try {
                JSONObject json = new JSONObject(pm);
                flight_num = json.getString("flightNo");
                flight_date = json.getString("flightDate");

                bundle.putString("flight_date", flight_date);
                bundle.putString("flight_num", flight_num);
                Log.e("tallevia**************************确认jumpvalue航旅: ", jumpValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            try {
                journeyNo = new JSONObject(pm).getString("journeyNo");
                bundle.putString("journeyNo", journeyNo);
                Log.e("tallevia**************************确认jumpvalue业务: ", jumpValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        boolean isAliveApp = isAppAlive(context, context.getPackageName());

        if (isAliveApp) { //程序在前台运行
            Log.e("tallevia**************************程序在前台 ", title);
            Intent intent = new Intent(context, PushNotificationActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Log.e("tallevia**************************程序未启动 ", title);
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                    context.getPackageName());
            bundle.putString("startFlag", "notification");
            bundle.putString("notificationType", "flight");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 判断app是否在前台运行
     */
    private boolean isAppAlive(Context context, String packageName) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.processName.equals(packageName)) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }

    }

}
