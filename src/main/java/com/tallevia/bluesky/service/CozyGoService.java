/*
 * Sends the app's sign-in, single sign-on and sign-out requests to the BlueSky mobile backend, and
 * clears local push state on sign-out. Each call builds its own FinalHttp client, so no settings
 * or headers carry over from one request to the next. Results come back only through the
 * AjaxCallBack the caller passes in. Sign-out clearing depends on Utils: it stops the timer task
 * that Utils started and stops the push service that task launches.
 */
package com.tallevia.bluesky.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tallevia.bluesky.utils.DeviceUtils;
import com.tallevia.bluesky.utils.Utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CozyGoService {

	/**
	 * 登录服务
	 *
	 * @param bundle
	 *            (服务代码 serviceCode,账户 account,密码 password,语言 langName)
	 * @param ajaxCallBack
	 *            请求回调
	 */
	public void signIn(final Bundle bundle, final AjaxCallBack<Object> ajaxCallBack) {
		System.out.println("login start here");
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Bundle.getString returns null for a missing key, so a bundle without one of these keys
		// posts that parameter as null.
		params.put("serviceCode", bundle.getString("serviceCode"));
		params.put("account", bundle.getString("account"));
		params.put("password", bundle.getString("password"));
		params.put("deviceModel", Build.MODEL);
		// deviceCode is the OS release string here, not a device identifier. deviceType joins
		// model and release, e.g. "android/Pixel 7/14".
		params.put("deviceCode", Build.VERSION.RELEASE);
		// firstLogin and appVersion are always sent as fixed values, whatever the bundle holds.
		params.put("firstLogin", "true");
		params.put("appVersion", "sdk1.0");
		params.put("langName", bundle.getString("langName"));
		String deviceType = "android/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
		params.put("deviceType", deviceType);
		String url = "https://app.example/BlueSkyMobile/user/signIn";
		// Timeout is 40000 ms with up to 3 retries, so one failed sign-in can take several
		// timeouts before the callback sees the error.
		fh.configTimeout(40000);
		fh.configRequestExecutionRetryCount(3);
		fh.post(url, params, ajaxCallBack);
	}

	/**
	 * AuthCode单点登录
	 *
	 * @param context
	 * @param bundle
	 *            (authCode, account, sign, langName)
	 * @param ajaxCallBack
	 *            请求回调
	 */
	public void authSignIn(Context context, Bundle bundle, final AjaxCallBack<Object> ajaxCallBack) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("authCode", bundle.getString("authCode"));
		params.put("account", bundle.getString("account"));
		params.put("sign", bundle.getString("sign"));
		params.put("langName", bundle.getString("langName"));
		// Unlike signIn, deviceCode here is the token from DeviceUtils rather than the OS release.
		params.put("deviceCode", DeviceUtils.getDeviceToken(context));
		String url = "https://app.example/BlueSkyMobile/yzjerp/authCodeLogin";
		fh.configTimeout(40000);
		fh.configRequestExecutionRetryCount(3);
		fh.post(url, params, ajaxCallBack);
	}

	/**
	 * 登出服务
	 *
	 * @param mobileOBTToken
	 *            会话token
	 * @param ajaxCallBack
	 *            请求回调
	 */
	public void signOut(String mobileOBTToken, final AjaxCallBack<Object> ajaxCallBack) {
		FinalHttp fh = new FinalHttp();

		// The session token travels only in this header; the GET has no parameters.
		fh.addHeader("mobile-obt-token", mobileOBTToken);

		String url = "https://app.example/BlueSkyMobile/user/signOut";

		fh.get(url, ajaxCallBack);
	}

	/**
	 * 登出的时候需要清除的数据
	 */
	public void singOutClearData() {

		// The timer task is stopped first so it cannot start the push service again after it is
		// stopped below.
		Utils.stopAlarmTask();
		Intent intent = new Intent("com.tallevia.push.client.START_PUSH_SERVICE");
		Context context = Utils.getAppContext();
		if (intent != null && context != null) {
			// The intent uses the same action and package as the one Utils schedules, so it names
			// the same service. If Utils.setAppContext was never called, context is null and
			// nothing is stopped.
			context.stopService(intent.setPackage(context.getPackageName()));
		}

	}
}
