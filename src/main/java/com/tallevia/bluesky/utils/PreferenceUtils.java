/*
 * Reads and writes single String or int values in a named SharedPreferences file private to the
 * app. Every call opens the file again by name, so there is no cached handle to manage.
 */
package com.tallevia.bluesky.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 */
public class PreferenceUtils {

	private static SharedPreferences get(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getValue(Context context, String file, String key, String defValue) {
		return get(context, file).getString(key, defValue);
	}

	/**
	 * getInt throws ClassCastException if the key holds a value that is not an int.
	 */
	public static int getValue(Context context, String file, String key, int defValue) {
		return get(context, file).getInt(key, defValue);
	}

	/**
	 * commit writes synchronously on the calling thread, and its success flag is discarded.
	 */
	public static void setValue(Context context, String file, String key, String value) {
		get(context, file).edit().putString(key, value).commit();
	}

	public static void setValue(Context context, String file, String key, int value) {
		get(context, file).edit().putInt(key, value).commit();
	}
}
