/*
 * Opens a URL passed from JavaScript in whichever app handles it, using a view intent. execute
 * checks the action name, reads the url field from the first argument object, and
 * startAppsActivity launches the intent from the current activity. After that, the callback is
 * kept open with a no-result reply. Any exception while reading the argument or starting the
 * activity is answered with a JSON exception status.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方应用调用。
 * 
 */
public class ThirdPartyCheckIn extends CordovaPlugin {
	private Activity currentCtx;
	private static final String EVENT = "thirdParthApps";
	private CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) {
		currentCtx = this.cordova.getActivity();
		this.callbackContext = callbackContext;
		System.out.println("ThirdPartyApp：" + action);
		if (EVENT.equals(action)) {
			try {
				JSONObject jsonObject = data.getJSONObject(0);
				String url = jsonObject.getString("url");
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				// This runs before the keep-alive reply. If no app can open the URL, the thrown
				// exception skips that reply and lands in the catch below.
				startAppsActivity(url);
				PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
				pluginResult.setKeepCallback(true);
				this.callbackContext.sendPluginResult(pluginResult);
				cordova.setActivityResultCallback(this);
			} catch (Exception e) {
				e.printStackTrace();
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
			}
		} else {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
		}
		// True is returned even for unknown actions and failures; each is answered above with its
		// result.
		return true;
	}

	public void startAppsActivity(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Uri.parse does not check the string, so its scheme alone decides which app the system
		// picks.
		Uri contentUrl = Uri.parse(url);
		intent.setData(contentUrl);
		currentCtx.startActivity(intent);
	}
}
