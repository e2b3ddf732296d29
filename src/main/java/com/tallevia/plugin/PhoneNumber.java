package com.tallevia.plugin;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answers getPhoneNumber with the line number, or an error when there is none.
 */
public class PhoneNumber extends CordovaPlugin {

	private static final String GET_PHONENUMBER = "getPhoneNumber";

	public PhoneNumber() {
	}

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

		if (action.equals(GET_PHONENUMBER)) {
			String phoneNumber = getPhoneNumber();

			JSONArray ja = new JSONArray();

			try {
				// On success the caller gets a three-element array: the number, followed by two
				// fixed strings.
				ja.put(0, phoneNumber);
				ja.put(1, "nihao");
				ja.put(2, "hello");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only null counts as missing; an empty string is still sent with OK.
			if (phoneNumber != null) {
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ja));
			} else {
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
			}
		} else {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
		}

		return true;

	}

	/**
	 * The number can be null when the device or SIM does not supply one.
	 */
	private String getPhoneNumber() {
		TelephonyManager telephonyManager = (TelephonyManager) cordova.getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);
		return telephonyManager.getLine1Number();
	}

}
