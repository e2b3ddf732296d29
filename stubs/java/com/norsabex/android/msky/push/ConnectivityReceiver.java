/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): connects or disconnects the push as the network comes and goes.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {

	private final NotificationService service;

	public ConnectivityReceiver(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			service.connect();
		} else {
			service.disconnect();
		}
	}
}
