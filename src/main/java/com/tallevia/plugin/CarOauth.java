/*
 * Cordova plugin that, for the "carOauth" action, opens CarOauthActivity with the mobile number
 * from the first argument object and returns that activity's "code" extra to JS. execute sends
 * NO_RESULT with keepCallback so the stored callback stays open. It also registers itself as the
 * activity-result callback, and onActivityResult then completes that callback.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallevia.bluesky.CarOauthActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class CarOauth extends CordovaPlugin
{
	private static final String ACTION_CAR_OAUTH = "carOauth";

	// 返回给js的结果
	private PluginResult mResult = null;

	// 当前activity
	private Activity mActivity = null;

	// 用来向js返回消息的回调
	private CallbackContext mCallbackContext = null;
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException
	{
		// 传递callback接口
		this.mCallbackContext = callbackContext;

		this.mActivity = this.cordova.getActivity();

		// 根据Action进行不同的处理
		if (action.equals(ACTION_CAR_OAUTH))
		{
			// args[0] must be an object with a "mobile" string; otherwise getJSONObject or
			// getString throws JSONException out of execute.
			String mobile = args.getJSONObject(0).getString("mobile");
			
			Intent intent = new Intent();
			intent.putExtra("mobile", mobile);
			intent.setClass(mActivity, CarOauthActivity.class);
			// The request code 10000 is not checked in onActivityResult; any result that reaches
			// this plugin completes the callback.
			mActivity.startActivityForResult(intent, 10000);
			mActivity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

			// Keeping the callback lets the later success call reach the same JS callback.
			this.mResult = new PluginResult(PluginResult.Status.NO_RESULT);
			this.mResult.setKeepCallback(true);
			this.mCallbackContext.sendPluginResult(mResult);

			// 设置返回结果的响应函数
			this.cordova.setActivityResultCallback(this);
		}
		else
		{
			// An unknown action still returns true; the JS side is answered with INVALID_ACTION.
			this.mResult = new PluginResult(PluginResult.Status.INVALID_ACTION);
			this.mCallbackContext.sendPluginResult(mResult);
		}

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.out.println("result here....");
		// With null data, such as a cancelled activity, the JS callback receives an empty code.
		if (data != null)
		{
			Bundle bundle = data.getExtras();

			// Both the 10001 branch and the non-null-bundle branch return the "code" extra.
			if (resultCode == 10001)
			{
				this.mCallbackContext.success(bundle.getString("code"));
			}
			else if (bundle != null)
			{
				this.mCallbackContext.success(bundle.getString("code"));
			}
			else
			{
				this.mCallbackContext.success("");
			}
		}
		else
		{
			this.mCallbackContext.success("");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
