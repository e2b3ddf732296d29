/*
 * Opens JourneyCalendarActivity for the showJourneyCalendar action and answers JavaScript with the
 * date it returns. execute sets the language through Utils and LangConstants, gathers each
 * journey's depDate into a string list, and starts the activity with request code 10001. It then
 * leaves the callback open with NO_RESULT and registers itself for activity results, and
 * onActivityResult closes it with the returnDate extra. The callbackContext field links these two
 * steps, so a second call made before the result arrives replaces the callback that gets answered.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallevia.bluesky.JourneyCalendarActivity;
import com.tallevia.bluesky.common.LangConstants;
import com.tallevia.bluesky.utils.Utils;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日程日历界面
 * <p> 
 */
public class JourneyShowCalendar extends CordovaPlugin {

	private static final String EVENT = "showJourneyCalendar";

	private CallbackContext callbackContext;

	private Activity currentCtx;

	private ArrayList<String> list = null;

	public JourneyShowCalendar() {
	}

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
		this.currentCtx = this.cordova.getActivity();
		this.callbackContext = callbackContext;
		System.out.println("native here-----------------:" + action);

		boolean result = false;
		if (EVENT.equals(action)) {
			try {
				list = new ArrayList<String>();

				if (data != null && data.length() > 0) {
					JSONObject obj = data.getJSONObject(0);
					JSONArray journeyArray = obj.getJSONArray("journeyArray");
					String theme = obj.getString("theme");

					String lang = obj.getString("language");
					//设置语言
					if (lang.equals("en-us")) {
						Utils.setLangType(1);
					} else {
						Utils.setLangType(0);
					}

					LangConstants langConstants = new LangConstants();
					langConstants.switchLanguage();

					for (int i = 0; i < journeyArray.length(); i++) {
						JSONObject obj_array = (JSONObject) journeyArray.get(i);
						// Parsing and then reformatting checks that the value is numeric and
						// normalises it, e.g. "0012" is stored as "12". A non-numeric value lands
						// in the catch, and execute returns false.
						long depDate = Long.parseLong(obj_array.getString("depDate"));
						list.add(String.valueOf(depDate));
					}

					Bundle bundle = new Bundle();
					bundle.putStringArrayList("depList", list);
					bundle.putString("theme", theme);
					bundle.putString("lang", lang);

					startJourneyActivity(bundle);

				} else {
					// With no data the activity still opens, with an empty list and no theme or
					// lang.
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("depList", list);
					startJourneyActivity(bundle);
				}

				PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
				r.setKeepCallback(true);
				callbackContext.sendPluginResult(r);

				this.cordova.setActivityResultCallback(this);

				result = true;
			} catch (Exception e) {
				e.printStackTrace();

				result = false;
			}
		}

		return result;
	}

	public void startJourneyActivity(Bundle bundle) {
		Intent intent = new Intent(currentCtx, JourneyCalendarActivity.class);
		intent.putExtras(bundle);
		currentCtx.startActivityForResult(intent, 10001);
		currentCtx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request and result codes are not checked; when no intent comes back the answer is an
		// empty string.
		String returnDate = "";
		if (intent != null) {
			Bundle retBundle = intent.getExtras();
			returnDate = retBundle.getString("returnDate");
		}

		this.callbackContext.success(returnDate);

		super.onActivityResult(requestCode, resultCode, intent);
	}
}
