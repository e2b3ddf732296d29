package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * This just fires up the default Android voice recognition activity if the
 * device supports it, and returns the recognized matches to the caller.
 * 
 */
public class Speech extends CordovaPlugin {
	/**
	 * Any value works as long as onActivityResult checks the same one, since it drops results
	 * carrying any other request code.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	private CallbackContext callbackContext;
	/**
	 * 当前的上下文对象
	 */
	private Activity currentCtx;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext context) {
		boolean result = true;
		// Activity and callback are kept in fields because the recognition result arrives later in
		// onActivityResult, which has no other way to reach them.
		currentCtx = cordova.getActivity();
		callbackContext = context;
		try {
			JSONObject params = args.getJSONObject(0);
			String text = params.getString("text");
			String lang = params.getString("lang");
			// When no recognizer is installed the caller gets "~" right away instead of an error.
			if (isEnabled()) {
				startVoiceRecognitionActivity(text, lang);
			} else {
				context.success("~");
			}
			// The NO_RESULT with keepCallback holds the JS callback open so the later success call
			// from onActivityResult can still be delivered.
			PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
			pluginResult.setKeepCallback(true);
			context.sendPluginResult(pluginResult);
			cordova.setActivityResultCallback(this);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	// Look in the PackageManager to check if any app supports ACTION_RECOGNIZE_SPEECH
	private boolean isEnabled() {
		PackageManager pm = currentCtx.getPackageManager();
		// 0x10000 is passed as the query flags, so only activities matching that flag are counted.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0x10000);
		return activities.size() != 0;
	}

	private void startVoiceRecognitionActivity(String text, String lang) {
		// Despite the parameter name, lang is sent as the language model extra; only a null lang
		// falls back to free-form.
		String languageModel = (lang == null) ? RecognizerIntent.LANGUAGE_MODEL_FREE_FORM : lang;

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, text);
		currentCtx.startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}

	/**
	 * Handle the results from the voice recognition activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled recognition with null data never calls back, so the caller's callback stays
		// pending.
		if (data != null && requestCode == VOICE_RECOGNITION_REQUEST_CODE) {
			// Populate the wordsList with the String values the recognition
			// engine thought it heard
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Matches are joined with commas and the leading comma is cut, e.g. ["a","b"] gives
			// ",a,b" then "a,b"; no matches gives "".
			String rs = "";
			for (int i = 0; i < matches.size(); i++) {
				rs += "," + matches.get(i);
			}
			if (rs.length() > 1) {
				rs = rs.substring(1);
			}
			callbackContext.success(rs);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
