/*
 * Stand-in for the closed Norsabex SDK: its preferences (client_uuid, push_ip, _uuid, followed flights).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {

	private static SharedPreferences prefs() {
		return Global.context.getSharedPreferences("norsabex_sdk", Context.MODE_PRIVATE);
	}

	public static String getMQCString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putMQCString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
