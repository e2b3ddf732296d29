/*
 * Stand-in for the closed Norsabex SDK: the SDK's global state (context, app id and key, user).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;

public class Global {

	public static Context context;
	private static String id = "";
	private static String key = "";
	private static String userId = "";

	public static void set_id(String appId) {
		id = appId;
	}

	public static String get_id() {
		return id;
	}

	public static void set_key(String appKey) {
		key = appKey;
	}

	public static String get_key() {
		return key;
	}

	public static void set_userId(String user) {
		userId = user;
	}

	public static String get_userId() {
		return userId;
	}
}
