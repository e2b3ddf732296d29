/*
 * Opens a payment address built from JavaScript input in an outside viewer and reports back when
 * it returns. execute appends the URL-encoded server_data to url and starts an ACTION_VIEW intent
 * through cordova.startActivityForResult, which also routes the result to this plugin, then keeps
 * the callback open. onActivityResult answers with the returnDate extra, or with an empty string
 * when no intent comes back.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付插件：打开支付地址 <p> 
 */
public class PayPlugin extends CordovaPlugin {

	private static final String EVENT = "showPay";

	private CallbackContext callbackContext;

	private Activity currentCtx;

	private ArrayList<String> list = null;

	public PayPlugin() {
	}

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
		this.currentCtx = this.cordova.getActivity();
		this.callbackContext = callbackContext;
		System.out.println("native here-----------------:" + action);

		if (EVENT.equals(action)) {
			try {
				list = new ArrayList<String>();

				// Null or empty data sends nothing, so the JavaScript callback gets no answer.
				if (data != null && data.length() > 0) {
					JSONObject obj = data.getJSONObject(0);

					String server_data = obj.getString("server_data");
					String url = obj.getString("url");

					try {
						// Encoded as UTF-8 form data, e.g. {"a":1} becomes %7B%22a%22%3A1%7D and
						// spaces become +. Because the value is appended directly, url must
						// already end where the value belongs.
						server_data = URLEncoder.encode(server_data, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					System.out.println(server_data);

					url += server_data;
					System.out.println(url);

					Bundle bundle = new Bundle();
					bundle.putString("jsonString", server_data);
					bundle.putString("url", url);

					startPayActivity(url);

					// The callback is kept open awaiting onActivityResult, as the viewer is
					// started for a result.
					PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
					r.setKeepCallback(true);
					callbackContext.sendPluginResult(r);
				}

			} catch (Exception e) {
				// Any failure while reading fields or starting the viewer is reported as
				// JSON_EXCEPTION.
				e.printStackTrace();

				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
			}
		} else {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
		}

		return true;
	}

	public void startPayActivity(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		this.cordova.startActivityForResult(this, intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// requestCode and resultCode are ignored, and success ends the callback kept open by
		// execute.
		String returnDate = "";
		if (intent != null) {
			Bundle retBundle = intent.getExtras();
			returnDate = retBundle.getString("returnDate");
		}

		this.callbackContext.success(returnDate);
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
