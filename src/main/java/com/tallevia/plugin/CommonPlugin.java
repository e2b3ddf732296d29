/*
 * Cordova plugin with two actions. "getNotifictionInfo" returns the statically cached notification
 * extras as JSON once and then clears them, or "" when nothing is cached. "openInBrowser" opens
 * the URL given as the first argument through ACTION_VIEW. This class only reads and clears
 * cachedExtras. Unknown actions return false.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class CommonPlugin extends MyPlugin
{
	// 获取Notification信息
	private static final String actionGetNotifictionInfo = "getNotifictionInfo";
	// 缓存的Notification Info
	public static Bundle cachedExtras = null;

	// 在浏览器中打开网页
	private static final String OPEN_IN_BROWSER = "openInBrowser"; 
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException
	{
		boolean isValidAction = false;
		if (action.equals(CommonPlugin.actionGetNotifictionInfo))
		{
			if (CommonPlugin.cachedExtras != null)
			{
				callbackContext
						.success(CommonPlugin.convertBundleToJson(CommonPlugin.cachedExtras));

				// Clearing the cache makes delivery one-shot: a second call before new extras are
				// cached gets "".
				CommonPlugin.cachedExtras = null;
			}
			else
			{
				callbackContext.success("");
			}
			isValidAction = true;
		}else if (action.equals(OPEN_IN_BROWSER))
		{
			String openUrl = args.getString(0);
			Uri uri = Uri.parse(openUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			Activity currentCtx = this.cordova.getActivity();
			currentCtx.startActivity(intent);
			isValidAction = true;
		}
		// Returning false for an unknown action lets Cordova report it to the JS side as invalid.
		return isValidAction;
	}

	// Convert Bundle object to Json object
	@SuppressWarnings("rawtypes")
	private static JSONObject convertBundleToJson(Bundle extras)
	{
		try
		{
			JSONObject json;
			json = new JSONObject();
			// Each bundle key is copied with its raw value; a value JSONObject.put rejects, such
			// as a NaN double, makes the whole conversion return null.
			Iterator it = extras.keySet().iterator();
			while (it.hasNext())
			{
				String key = (String) it.next();
				Object value = extras.get(key);
				json.put(key, value);
			}
			return json;
		}
		catch (JSONException jsException)
		{
			return null;
		}
	}
}
