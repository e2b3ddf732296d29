/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): starts the push: t.b stores the push user, t.a starts NotificationService.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;

public class t {

	/** Stores the client id as the push user. */
	public static void b(Context context, String clientUuid) {
		if (Global.context == null) {
			Global.context = context.getApplicationContext();
		}
		PreferenceData.putMQCString("push_user", clientUuid);
	}

	/** Starts the push service; pushIp overrides the host given by the install. */
	public static void a(Context context, String pushIp, String unused) {
		if (!TextUtils.isEmpty(pushIp)) {
			b.a = pushIp;
		}
		context.startService(new Intent(context, NotificationService.class));
	}
}
