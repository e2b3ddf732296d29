/*
 * Binds or clears the push user for the push SDK when JavaScript asks. A userBind call stores the
 * id in a static field and posts a bind message from a background thread to UserBindHandler. The
 * handler passes the id to BindHelper, with UserBindResult as the listener, and a failed bind
 * schedules the same message again. The handler, context and id are static, so the plugin, handler
 * and listener all share the values from the latest call.
 */
package com.tallevia.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.norsabex.SDKInterface.OnBindResult;
import com.norsabex.business.BindHelper;
import com.norsabex.umesdk.helper.NorsabexSdk;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 后台消息推送功能: 绑定用户或者清除用户信息
 * <p/>
 * 
 */
public class UmeSdkPush extends CordovaPlugin {
	// action
	/** 绑定用户时需传 别名字段 */
	private final static String ACTION_USER_BIND = "userBind";
	/** 清除用户 */
	private final static String ACTION_CLEAR_USER_INFO = "clearUserInfo";
	private static String mUserIdStr;
	private static final int MSG_DO_USER_BIND = 0;
	public static final String PREFERENCES_KEY_USER_BIND = "userBindResult";
	public static final String USER_BIND_SUCCESS = "1";
	public static final String USER_BIND_FAILED = "0";
	private static Handler mBindHandler;
	private static Context mContext;

	@Override
	public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) {
		boolean result = false;
		Log.d("UmeSDKkPush", "action:" + action);
		mContext = cordova.getActivity();
		if (ACTION_USER_BIND.equals(action)) {
			// 绑定用户
			result = true;
			try {
				mUserIdStr = args.getString(0);
				mBindHandler = new UserBindHandler();
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						Log.e("tallevia ~~~~~~~~~~~~~~~~~~~~~~~~~绑定开始。", mUserIdStr);
						// handleMessage reads the static mUserIdStr rather than the message
						// object. A pending message therefore binds whichever id the latest
						// userBind call stored.
						mBindHandler.sendMessage(mBindHandler.obtainMessage(MSG_DO_USER_BIND, mUserIdStr));
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Success is reported at once, before the bind runs and even if the id could not be
			// read, so JavaScript never learns the bind outcome.
			callbackContext.success();
		} else if (ACTION_CLEAR_USER_INFO.equals(action)) {
			// 清除用户信息
			try {
				mUserIdStr = args.getString(0);
				NorsabexSdk.clearUserInfo(mUserIdStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result = true;
			callbackContext.success();
		}
		// This stays false only for an action other than the two above, which tells Cordova the
		// action is unknown.
		return result;
	}

	/**
	 * 处理用户绑定的情况
	 * 
	 */
	private static class UserBindHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DO_USER_BIND:
				Log.e("travelsky%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%没有绑定过，执行绑定。绑定开始", mUserIdStr);
				UserBindResult userBindResult = new UserBindResult();
				new BindHelper(mContext, mUserIdStr, userBindResult);
				break;

			default:
				break;
			}
		}
	}

	private static class UserBindResult implements OnBindResult {

		@Override
		public void successCase(String sessionID) {
			Log.e("travelsky===1===", sessionID + ": bind success-------绑定成功----------");
		}

		@Override
		public void failCase() {
			Log.e("travelsky===2===", "user bind fail");
			// 绑定失败，10分钟后重试
			if (mBindHandler != null && !TextUtils.isEmpty(mUserIdStr)) {
				// The delay is 10 * 60 * 1000 = 600000 ms. Each failure schedules one more
				// attempt.
				mBindHandler.sendMessageDelayed(mBindHandler.obtainMessage(MSG_DO_USER_BIND, mUserIdStr), 10 * 60 * 1000);
			}
		}

		@Override
		public void defaultCase() {
			Log.e("travelsky===3===", "default");
		}

	}
}
