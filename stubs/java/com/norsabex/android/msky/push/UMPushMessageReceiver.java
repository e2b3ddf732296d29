/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): the app's push receiver base: turns the push broadcast into onMessageReceived / onNotificationClicked.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UMPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		JSONObject extra;
		try {
			String json = intent.getStringExtra(u_2.EXTRA_PARAMS);
			extra = json == null ? new JSONObject() : new JSONObject(json);
		} catch (JSONException e) {
			extra = new JSONObject();
		}
		UMPushMessage message = new UMPushMessage(intent.getStringExtra(u_2.EXTRA_MSG_ID),
				intent.getStringExtra(u_2.EXTRA_TITLE), intent.getStringExtra(u_2.EXTRA_CONTENT), extra);
		if (intent.getBooleanExtra(u_2.EXTRA_CLICKED, false)) {
			onNotificationClicked(context, message);
		} else {
			onMessageReceived(context, message);
		}
	}

	protected abstract void onMessageReceived(Context context, UMPushMessage message);

	protected abstract void onNotificationClicked(Context context, UMPushMessage message);
}
