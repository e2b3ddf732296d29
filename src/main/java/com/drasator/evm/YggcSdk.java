/*
 * Logs a user into the wallet and opens its main screen. Login sets up the shared image loader and
 * HTTP helper, shows a loading dialog, then posts the login parameters to "users/login". On
 * success it stores the returned token through AbaseApp and starts MainActivity; on any failure it
 * dismisses the dialog and shows a toast. The static context, token and listener are shared by
 * every caller.
 */
package com.drasator.evm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.MainActivity;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.example.evm.util.ToastUtilEVM;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以太猫第三方sdk
 */
public class YggcSdk {
	private static YggcSdk sdk;
	/**
	 * Must be assigned before setMessage runs, since setMessage calls it without a null check.
	 */
	public static GetMessage mListeners;
	private static Context context;
	private static String token;

	public interface GetMessage {
		public void getJson(String json);
	}

	/**
	 * Creates the instance on the first call only; later calls return it and ignore their context
	 * argument.
	 */
	public static YggcSdk newInstance(Context context) {
		if (sdk == null) // 如果sdk对象为空
			sdk = new YggcSdk(context);
		return sdk;
	}

	public YggcSdk(Context context) {
		Abase.setContext(context); // 初始化
		YggcSdk.context = context;
	}

	public static void setMessage(String string) {
		mListeners.getJson(string);
	}

	/**
	 * Abase.getContext() here is the context that Login stored, so MainActivity starts from the
	 * caller of Login.
	 */
	private static void start() {
		ProgressDialogUtilEVM.dismissAll();
		Intent in = new Intent(Abase.getContext(), MainActivity.class);
		Abase.getContext().startActivity(in);
	}

	/**
	 * 登录纯钱包
	 * 
	 * @param context
	 *            上下文
	 * @param map
	 *            登录参数
	 */
	public static void Login(final Context context, HashMap<String, String> map) {

		// Replaces any context stored by the constructor, so later Abase lookups use this caller.
		Abase.setContext(context);

		// 初始化imagerloader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();

		ImageLoader.getInstance().init(config);
		HttpUtils.init(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		ProgressDialogUtilEVM.showLoading((Activity) context);

		String url = "users/login";

		HttpUtils.executePost(url, map, new HttpRequestListener() {

			@Override
			public void onSuccess(String response) {
				Log.i("TAG", response);
				try {
					JSONObject js = new JSONObject(response);
					boolean b = js.getBoolean("status");
					if (b) {
						// getString returns "data" as text whether it is a nested object or a
						// string, and it is parsed again to reach "token".
						JSONObject jss = new JSONObject(js.getString("data"));
						token = jss.getString("token");
						AbaseApp.SaveTokenEVM(token, 1);
						start();
					} else {
						// The dialog is dismissed here, in start(), and also when parsing throws
						// or the request fails.
						ProgressDialogUtilEVM.dismissAll();
						ToastUtilEVM.show(context, js.getString("error_message"));
					}
				} catch (JSONException e) {
					ProgressDialogUtilEVM.dismissAll();
					ToastUtilEVM.show(context, e.getMessage() + "");
				}

			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ProgressDialogUtilEVM.dismissAll();
				ToastUtilEVM.show(context, msg + "");
			}

		});

	}

}
