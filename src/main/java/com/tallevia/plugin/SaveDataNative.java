/*
 * Stores a string from JavaScript, encrypted, in the app's private preferences for the
 * saveToSharedPref action.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tallevia.bluesky.utils.Crypto;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SaveDataNative extends CordovaPlugin {
	
	private final static String ACTION_SAVE_TO_SHARED_PREF = "saveToSharedPref";
	
	private Activity mActivity = null;
	
	public final static String SHARED_PREF_NAME = "com.tallevia.bluesky";
	public final static String SHARED_PREF_KEY_MOBILE_OBT_TOKEN = "mobile-obt-token";
	
	public SaveDataNative() {
		
	}
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		mActivity = this.cordova.getActivity();
		if (action.equals(ACTION_SAVE_TO_SHARED_PREF)) {
			// A missing first argument throws JSONException out of execute.
			String obtTokenStr = args.getString(0);
			try {
				// Crypto.encrypt receives the preference key name together with the value, and
				// commit writes synchronously before success is sent.
				String obtTokenStrCrypto = Crypto.encrypt(SHARED_PREF_KEY_MOBILE_OBT_TOKEN, obtTokenStr);
				SharedPreferences sharedPref = mActivity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				
				editor.putString(SHARED_PREF_KEY_MOBILE_OBT_TOKEN, obtTokenStrCrypto);
				editor.commit();
				result = true;
				callbackContext.success();
				
			} catch (Exception e) {
				// A failure in encryption or saving is only logged: execute returns false and the
				// callback gets no answer. Other actions also return false.
				e.printStackTrace();
			}
		}
		
		return result;
	}

}
