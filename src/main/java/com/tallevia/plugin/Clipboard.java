/*
 * Cordova plugin that, for the "copy" action, puts the first argument's text on the system
 * clipboard. The write is posted to the UI thread and uses the legacy text ClipboardManager below
 * Honeycomb, and a plain-text ClipData otherwise. OK is sent without waiting for the write. Other
 * actions get INVALID_ACTION, and execute sends one result per call and returns true.
 */
package com.tallevia.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class Clipboard extends MyPlugin {

	private static final String actionCopy = "copy";
	private Activity currentAct;

	@Override
	@SuppressLint("NewApi") public boolean execute(String action,
            final JSONArray data,
            CallbackContext callbackContext)  {

		currentAct = cordova.getActivity();
		
		PluginResult mResult = null;
		if (action.equals(actionCopy)){
			try {
				// A missing first argument throws JSONException here, which becomes a
				// JSON_EXCEPTION result.
				final String text = data.getString(0);

				Runnable runnable = new Runnable() { 
					@Override
					public void run() {
						// The API-level check picks the clipboard class, because ClipData and
						// setPrimaryClip exist only from Honeycomb on.
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							ClipboardManager clipboard =
									(ClipboardManager) currentAct
							 .getSystemService(Context.CLIPBOARD_SERVICE);
							 clipboard.setText(text);
						}else{
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager)  
							currentAct.getSystemService(Context.CLIPBOARD_SERVICE);
							// "Text" is the clip's user-visible label; only the text itself is
							// copied.
							ClipData clip = ClipData.newPlainText("Text", text);
							clipboard.setPrimaryClip(clip);
						 }
	                    
	                }
	            };
	            cordova.getActivity().runOnUiThread(runnable);
				mResult = new PluginResult(PluginResult.Status.OK);
											
			} catch (JSONException e)
			{
				mResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			} 
			catch (Exception e)
			{
				mResult = new PluginResult(PluginResult.Status.ERROR, e.toString());
			}
						
		}else
		{
			mResult = new PluginResult(PluginResult.Status.INVALID_ACTION);
		}
		
		if (mResult == null)
		{
			mResult = new PluginResult(PluginResult.Status.ERROR);
		}
		
		// mResult is sent so the JS callback gets an answer for every branch.
		callbackContext.sendPluginResult(mResult);
		return true;
	}

}
