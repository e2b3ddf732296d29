/*
 * Returns the device's ANDROID_ID from secure settings, which serves as its identifier.
 */
package com.tallevia.bluesky.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息工具
 */
public class DeviceUtils {

	/** 设备标识（上传给服务端的 deviceCode） */
	public static String getDeviceToken(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
