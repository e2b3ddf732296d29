/*
 * Cordova plugin that serves session calls from the web layer. It stores or clears the login
 * token, starts the messaging service, switches between the main and login activities, and returns
 * the stored token, agent configuration and user flags read through SharedStore. Actions that
 * answer through success() finish the callback, so the shared reply at the end is skipped for
 * them. The others get OK or INVALID_ACTION with an empty message, and the callback is kept open.
 */
package com.tallevia.sdkPlugin;

import android.app.Activity;
import android.content.Intent;

import com.melvivel.activity.AvicCarLoginActivity;
import com.melvivel.activity.AvicMainActivity;
import com.melvivel.util.ExitAppUtils;
import com.google.gson.Gson;
import com.tallevia.bluesky.service.CozyGoService;
import com.tallevia.bluesky.utils.AgentConfig;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.plugin.MyPlugin;
import com.tallevia.service.BlueSkyServiceUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class SdkPlugin extends MyPlugin {

	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
		String result = "";
		PluginResult.Status status = PluginResult.Status.OK;
		final Activity currentCtx = this.cordova.getActivity();

		System.out.println("【action】:" + action);
		// This starts the else-if chain, so "exitSdk" does not reach the final else.
		if (EXT_ACTION.equals(action)) {
			// 退出SDK界面
			Intent intent = new Intent(currentCtx, AvicMainActivity.class);
			currentCtx.startActivity(intent);
			// Calling finish() after startActivity takes the current activity off the back stack,
			// so going back does not return to it.
			currentCtx.finish();
			status = PluginResult.Status.OK;
		} else if (STR_ACTION.equals(action)) {
			// 保存当前用户obttoken，启动消息服务sdk
			try {
				// A bad or missing first argument skips both the token save and the service start,
				// but the action still replies OK.
				String user_obttoken = data.getString(0);
				SharedStore.setObtToken(currentCtx, user_obttoken);
				// 启动消息服务sdk
				BlueSkyServiceUtil bssu = new BlueSkyServiceUtil();
				bssu.loginService(currentCtx);
				bssu.startService(currentCtx);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			status = PluginResult.Status.OK;
		} else if (CLR_ACTION.equals(action)) {
			// 清除token，跳转登录界面
			SharedStore.getObtToken(currentCtx);
			CozyGoService cgs = new CozyGoService();
			cgs.singOutClearData();
			// This clears every tracked activity and empties the stored token before the login
			// screen opens, so a later getToken returns the empty string.
			ExitAppUtils.getInstance().removeAllActivity();
			SharedStore.setObtToken(currentCtx, "");
			Intent intent = new Intent(currentCtx, AvicCarLoginActivity.class);
			currentCtx.startActivity(intent);
			currentCtx.finish();
			status = PluginResult.Status.OK;
		} else if (GET_ACTION.equals(action)) {
			// 将获取的token返回给前端
			String token = SharedStore.getObtToken(currentCtx);
			callbackContext.success(token);
		} else if (GET_AGENTCONFIG.equals(action)) {
			// 获取客户信息（后台代理配置）
			AgentConfig agentConfig = SharedStore.getAgentConfig(currentCtx);
			// Utils receives the configuration even when it is null. For example, a stored
			// supplier id "260" yields the PEK971 configuration and its JSON is returned, while an
			// unknown id returns an empty string.
			Utils.setAgentConfig(agentConfig);
			String acStr = "";
			if (agentConfig != null) {
				acStr = new Gson().toJson(agentConfig);
				System.out.println(acStr);
			}
			callbackContext.success(acStr);
		} else if (GET_PRIVATE_FLAG.equals(action)) {
			// 获取用户是离职员工还是在职员工
			String privateStr = SharedStore.getPrivateFlag(currentCtx);
			callbackContext.success(privateStr);
		} else if (GET_PRODUCT_FLAG.equals(action)) {
			// 获取产品类型
			String privateStr = SharedStore.getProductFlag(currentCtx);
			callbackContext.success(privateStr);
		} else {
			status = PluginResult.Status.INVALID_ACTION;
		}
		// This result is sent for actions that have not already answered the JS callback.
		PluginResult returnResult = new PluginResult(status, result);
		returnResult.setKeepCallback(true);
		if (!callbackContext.isFinished()) {
			callbackContext.sendPluginResult(returnResult);
		}
		return true;
	}

	/**
	 * 提供给Api调用的接口：退出SDK接口
	 */
	private static final String EXT_ACTION = "exitSdk";
	/**
	 * 提供给Api调用的接口：保存token
	 */
	private static final String STR_ACTION = "storeToken";
	/**
	 * 提供给Api调用的接口：清除token
	 */
	private static final String CLR_ACTION = "clearToken";
	/**
	 * 提供给Api调用的接口：获取Token
	 */
	private static final String GET_ACTION = "getToken";
	/**
	 * 提供给Api调用的接口：获取代理配置
	 */
	private static final String GET_AGENTCONFIG = "getAgentConfig";

	/**
	 * 提供给Api调用的接口：获取用户状态（离职员工/在职员工）
	 */
	private static final String GET_PRIVATE_FLAG = "getPrivateFlag";

	/**
	 * 提供给Api调用的接口：获取产品类型
	 */
	private static final String GET_PRODUCT_FLAG = "getProductFlag";

}
