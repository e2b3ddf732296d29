/*
 * Checks WeChat through the IWXAPI handle from Utils.getApi, or opens a browser page. execute
 * stores the callback and returns true for every action, unknown ones included.
 */
package com.tallevia.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tallevia.bluesky.utils.Utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answers isInstallWX with "YES" or "NO" through success, and installWX by opening the WeChat site
 * in a browser; any other action is answered with INVALID_ACTION.
 */
public class InstallWX extends CordovaPlugin {

	private static final String EVENT_DOWNLOAD = "installWX";

	private static final String EVENT_ISINSTALL = "isInstallWX";

	/**
	 * Read only by the installWX branch.
	 */
	private static String WX_URL = "https://weixin.qq.com/";

	private CallbackContext callbackContext;

	private Context currentCtx;

	private IWXAPI api;

	public InstallWX() {
	}

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;

		if (action.equals(EVENT_ISINSTALL)) {
			api = Utils.getApi();//用来链接微信的工具
			// YES needs both checks to pass: the app must be installed and its API supported.
			// Failing either gives NO, which is still sent through success rather than error.
			boolean sIsWXAppInstalledAndSupported;//是否安装
			//判断是否安装微信及是否支持
			if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
				sIsWXAppInstalledAndSupported = true;
			} else {
				sIsWXAppInstalledAndSupported = false;
			}
			if (sIsWXAppInstalledAndSupported) {
				String isWXInstaled = "YES";
				callbackContext.success(isWXInstaled);
			} else {
				String isWXInstaled = "NO";
				callbackContext.success(isWXInstaled);
			}

		} else if (action.equals(EVENT_DOWNLOAD)) {
			// installWX only starts an ACTION_VIEW intent on the web address and sends no result,
			// so the callback for this action gets no answer.
			Uri uri = Uri.parse(WX_URL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.cordova.getActivity().startActivity(intent);
		} else {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
		}
		return true;
	}

	/**
	* 始终返回 false
	*/
	public static boolean isWeixinAvilible(Context context) {
		return false;
	}
}
