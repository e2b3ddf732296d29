/*
 * Thin wrapper over android.util.Log that writes only while DEBUG is true. Any call whose message
 * (or tag, where one is given) is null or empty is dropped silently. The one-argument forms log
 * under LOG_TAG.
 */
package com.melvivel.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * @ClassName: TLog
 * @Description: 类描述. 日志工具类
 */

public final class TLog {
	/**
	 * The private constructor blocks instantiation; every method is static.
	 */
	private TLog() {
	}

	/**
	 * pro 模式打开
	 */
	private static boolean DEBUG = true;

	/**
	 * TAG.
	 */
	private static final String LOG_TAG = "superFileLog";

	/**
	 * 错误打印.
	 *
	 *
	 */
	public static void e(String msg) {
		if (DEBUG && !TextUtils.isEmpty(msg)) {
			Log.e(LOG_TAG, msg + "" );
		}
	}

	/**
	 * 信息打印.
	 *
	 *
	 */
	public static void i(String msg) {
		if (DEBUG && !TextUtils.isEmpty(msg)) {
			Log.i(LOG_TAG, msg);
		}
	}
	/**
	 * 信息打印.
	 *
	 *
	 */
	public static void i(String tag, String msg) {
		// Both tag and message must be non-empty. An empty tag suppresses the message instead of
		// falling back to LOG_TAG.
		if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
			Log.i(tag, msg);
		}

	}
	/**
	 * 调试打印.
	 *
	 *
	 */
	public static void d(String tag, String msg) {
		if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
			Log.d(tag, msg);
		}
	}

	/**
	 * 调试打印.
	 *
	 *
	 */
	public static void d(String msg) {
		if (DEBUG && !TextUtils.isEmpty(msg)) {
			Log.d(LOG_TAG, msg);
		}
	}

	/**
	 * 错误打印.
	 *
	 *
	 */
	public static void e(String tag, String msg) {
		if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
			Log.e(tag, msg);
		}
	}
}
