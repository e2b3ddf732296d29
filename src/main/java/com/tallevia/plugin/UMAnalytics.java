/*
 * Cordova plugin whose execute only fetches the application context from Utils into a field. It
 * reports every action as handled and never answers the callback.
 */
package com.tallevia.plugin;

import android.content.Context;

import com.tallevia.bluesky.utils.Utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * cordova接口通用插件
 */
public class UMAnalytics extends CordovaPlugin {

	/**
	 * 事件
	 */
	private static final String EVENT = "event";
	private static final String BEGIN_EVENT = "beginEvent";
	private static final String END_EVENT = "endEvent";
	private static final String EVENT_ATTRIBUTES = "eventAttributes";

	/**
	 * 上下文
	 */
	private Context context;

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
		context = Utils.getAppContext();
		return true;
	}
}
