/*
 * Logs in to the push server on a background thread when started with a username while
 * OpenfireReceiver's need-push flag is set, and logs out when destroyed. onStartCommand gets the
 * shared OpenfireClient once and starts a LoginPushServerThread only when none is alive, so
 * repeated starts during a login do not create a second thread. The thread logs in, asks for
 * offline messages and exits after one pass. onDestroy clears mClient from another thread, and the
 * login thread checks for that before each step. START_NOT_STICKY means the system does not
 * recreate the service on its own after killing it.
 */
package com.tallevia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tallevia.push.client.OpenfireClient;

public class OpenfireService extends Service {

    private static final String TAG = OpenfireService.class.getSimpleName();

    /**
     * Only LoginPushServerThread.run reads or writes this flag.
     */
    private boolean mIsRunning = false;
    /**
     * Shared with the login thread and set to null by the logout thread in onDestroy. The login
     * thread copies it into a local before each use, so clearing it between the check and the call
     * cannot cause a null dereference.
     */
    private OpenfireClient mClient;

    private LoginPushServerThread mConnectionThread;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "OpenfireService start onBind");
        // No binder, but shouldn't be able to bind.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "come in OpenfireService onStartCommand");
        // 只有push service被启动时...
        if (!OpenfireReceiver.isNeedPush()) {
            Log.i(TAG, "isNeedPush" + OpenfireReceiver.isNeedPush());
            return START_NOT_STICKY;
        }
        Log.i(TAG, "OpenfireService onStartCommand");
        if (mClient == null) {
            mClient = OpenfireClient.getInstance(getApplicationContext());
        }

        if (intent != null) {
            String username = intent.getStringExtra("username");
            intent.getStringExtra("projectName");
            // A null username still starts a thread, which exits at once because the loop needs a
            // non-empty name.
            if (mConnectionThread == null || !mConnectionThread.isAlive()) {
                mConnectionThread = new LoginPushServerThread(username);
                mConnectionThread.start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Logout runs on a separate thread so that onDestroy returns without waiting for it.
        new Thread() {

            @Override
            public void run() {
                // pushClient登出
                if (mClient != null) {
                    mClient.logout();
                    Log.d(TAG, "Push logout！");
                    mClient = null;
                }
            }
        }.start();

        Log.d(TAG, "Service Destroy!");
    }

    class LoginPushServerThread extends Thread {

        private String username;

        public LoginPushServerThread(String username) {
            this.username = username;
        }

        @Override
        public void run() {
            mIsRunning = true;
            // The body always ends at the break below, so it runs at most once. A missing client
            // or an empty username ends it before login.
            while (mIsRunning && !TextUtils.isEmpty(username)) {
                Log.i(TAG, "Login start");

                String info = null;
                OpenfireClient client = mClient;
                if (client == null) {
                    break;
                }
                // 推送登录
                if (client.login(username, "")) {
                    info = username + " login success";
                } else {
                    info = username + " login failed";
                }
                Log.i(TAG, info);

                if (mClient == null) {
                    System.out.println("mClient is null...");
                }
                // 获取离线消息
                if ((client = mClient) != null && client.getOfflineMessage()) {
                    Log.i(TAG, username + "get offline message success!");
                } else {
                    Log.i(TAG, username + "get offline message failed!");
                }

                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("toast_message", info);
                msg.setData(data);
                break;
            }
            mIsRunning = false;
        }

    }
}
