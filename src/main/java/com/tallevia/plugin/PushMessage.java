/*
 * Answers several JavaScript actions with device, app and login data gathered from Build,
 * TelephonyManager and Utils. Actions that reply through success finish the callback. The shared
 * result at the end of execute therefore goes out only for setLang, viewSetting and unknown
 * actions, carrying an empty string with OK or INVALID_ACTION and keeping the callback open.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.tallevia.bluesky.utils.AgentConfig;
import com.tallevia.bluesky.utils.Utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取设备信息、服务商配置等数据
 * 实现 getDeviceToken 等功能
 */
public class PushMessage extends CordovaPlugin {

	private Activity mCurrentCtx;

	public PushMessage() {
	}

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

		mCurrentCtx = this.cordova.getActivity();
		PluginResult.Status status = PluginResult.Status.OK;
		String result = "";

		if (action.equals("getDeviceToken")) {
			result = getDeviceToken();
			//			添加手机型号和手机版本
			String deviceModel = android.os.Build.MODEL;
			String deviceVersion = android.os.Build.VERSION.RELEASE;

			JSONArray ja = new JSONArray();

			// Slots 0 to 7 are filled first. With a login bundle, slots 8 and 9 are added and slot
			// 6 is overwritten by its sign value, replacing the service code.
			try {
				ja.put(0, result);
				ja.put(1, deviceModel);
				ja.put(2, deviceVersion);
				ja.put(3, Utils.getSingInfo());
				ja.put(4, Utils.appSize());
				ja.put(5, Utils.isSameApp());
				ja.put(6, Utils.getServiceCode());
				ja.put(7, Utils.getAccount());

				//登陆信息
				Bundle bt = Utils.getLoginBundle();
				if (bt != null) {
					ja.put(8, bt.get("authCode"));
					ja.put(9, bt.get("langName"));
					ja.put(6, bt.get("sign"));
				}

				//服务商数据
				AgentConfig ac = Utils.getAgentConfig();
				if (ac != null) {
					Gson gson = new Gson();
					String acStr = gson.toJson(ac);

					// Without a login bundle, putting index 10 pads indexes 8 and 9 with nulls.
					ja.put(10, acStr);
					System.out.println("【服务商存在，服务商Id：】" + ac.getAgentId());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			callbackContext.success(ja);

		} else if (action.equals("getAgentConfig")) {
			System.out.println("Action:" + action);

			// An empty string is sent when no agent config exists; otherwise the config is sent as
			// JSON through Gson.
			String acStr = "";

			AgentConfig ac = Utils.getAgentConfig();
			if (ac != null) {
				Gson gson = new Gson();
				acStr = gson.toJson(ac);
				System.out.println("【服务商存在，服务商Id：】" + ac.getAgentId());
			}
			callbackContext.success(acStr);
		} else if (action.equals("getSameAppInfo")) {

			JSONArray ja = new JSONArray();

			try {
				ja.put(0, Utils.getSingInfo());
				ja.put(1, Utils.appSize());
				ja.put(2, Utils.isSameApp());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			callbackContext.success(ja);

		} else if (action.equals("setLang")) {
			boolean siteRange = false;
			try {
				JSONObject obj = data.getJSONObject(0);

				String detailsTitle = obj.getString("detailsTitle");

				String detailsButtonLabel = obj.getString("detailsButtonLabel");

			} catch (JSONException e) {
				// Bad input returns false; valid input reads the values and falls through to
				// the OK result below.
				return siteRange;
			}
		} else if (action.equals("viewSetting")) {
			// 无需处理
		}

		else {
			status = PluginResult.Status.INVALID_ACTION;
		}

		// This result is sent for actions that have not already answered the JS callback.
		PluginResult pluginResult = new PluginResult(status, result);
		pluginResult.setKeepCallback(true);
		if (!callbackContext.isFinished()) {
			callbackContext.sendPluginResult(pluginResult);
		}
		return true;
	}

	/**获取设备ID
	 * @return
	 */
	private String getDeviceToken() {
		TelephonyManager telephonyManager = (TelephonyManager) mCurrentCtx.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the phone-state permission (always so on recent Android versions), as on devices
		// without telephony, the id is null.
		String device_id = null;
		// The SecurityException is caught and logged, so slot 0 of the getDeviceToken array then
		// holds null.
		try {
			device_id = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return device_id;
	}
}
