/*
 * Turns connectivity broadcasts into a NetEventBean carrying the current online state. Any other
 * action is dropped before the network is queried.
 */
package com.melvivel.braodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melvivel.bean.NetEventBean;
import com.melvivel.util.Tools;

/**
 * 网络变化广播: 发出 NetEventBean(是否有网)。
 * 订阅者用两个版本的 EventBus(de.greenrobot 2 与 org.greenrobot 3), 所以两边都发。
 */
public class AvicCarNetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Queried once and reused for both posts, so the two buses always receive the same value.
        boolean connected = Tools.isNetworkConnected(context);
        de.greenrobot.event.EventBus.getDefault().post(new NetEventBean(connected));
        org.greenrobot.eventbus.EventBus.getDefault().post(new NetEventBean(connected));
    }
}
