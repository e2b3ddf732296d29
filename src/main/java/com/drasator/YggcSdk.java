/*
 * Logs a user in over HTTP, then fetches home-page data and opens the main screen. Login posts the
 * credentials, stores the returned token and sends a message to the static handler. The handler
 * calls saveImage, which stores each section of the home data and then calls start, which
 * dismisses progress dialogs and launches MainActivity. One instance is cached, and every other
 * member is static, so all calls share the context and token fields.
 */
package com.drasator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.abase.Abase;
import com.example.abase.AbaseApp;
import com.example.activity.MainActivity;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.example.util.ProgressDialogUtil;
import com.example.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YggcSdk {
	private static Context context;
	private static String token;
	private static YggcSdk sdk;

	/**
	 * Returns the cached instance, so the context passed on any later call is ignored.
	 */
	public static YggcSdk newInstance(Context con) {
		if (sdk == null) {
			sdk = new YggcSdk(con);
		}
		return sdk;
	}

	/**
	 * Skips the login request: it saves a fixed token and opens the main screen without fetching
	 * home data.
	 */
	public static void start_t() {
		AbaseApp.SaveToken("YOUR_ACCESS_TOKEN", 1);
		start();
	}

	public YggcSdk(Context context) {
		Abase.setContext(context);
		// saveImage reads this static field, so an instance must be created before Login's success
		// path reaches it.
		this.context = context;
	}

	private static void start() {
		ProgressDialogUtil.dismissAll();
		Intent in = new Intent(Abase.getContext(), MainActivity.class);
		Abase.getContext().startActivity(in);
	}

	public static void Login(final Context context,
			HashMap<String, String> params) {
		Abase.setContext(context);
		HttpUtils.init(context);
		HttpUtils.executePost("users/login", params, new HttpRequestListener() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A false status shows the server's error_message instead. The data field is
					// itself a JSON string, so it is parsed a second time.
					if (jsonObject.getBoolean("status")) {
						jsonObject = new JSONObject(jsonObject.getString("data"));
						token = jsonObject.getString("token");
						AbaseApp.SaveToken(token, 1);
						// The handler loads the home data once logged in
						Message m = new Message();
						m.arg1 = 201;
						handler.sendMessage(m);
					} else {
						ProgressDialogUtil.dismissAll();
						ToastUtil.show(context,
								jsonObject.getString("error_message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ProgressDialogUtil.dismissAll();
					ToastUtil.show(context, e.getMessage() + "");
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				ProgressDialogUtil.dismissAll();
				ToastUtil.show(context, msg + "");
			}
		});
	}

	public static void saveImage() {
		HttpUtils.executeGet(context, "home/home_data", null,
				new HttpRequestListener() {

					@Override
					public void onSuccess(String result) {
						Log.i("TAG", result);
							try {
								JSONObject json = new JSONObject(result);
								// A missing key throws before start is called, which leaves the
								// earlier sections saved and the main screen unopened.
								AbaseApp.saveTitle(json.getString("slider"));
								AbaseApp.saveDS(json.getString("emalls"));
								AbaseApp.save_hot(json.getString("hot_products"));
								AbaseApp.saveTitleText(json.getString("articles"));
								AbaseApp.save_sales(json
										.getString("tj_product_list"));
								start();
							} catch (JSONException e) {
								e.printStackTrace();
								ProgressDialogUtil.dismissAll();
							}
					}

					@Override
					public void onFailure(int code, String msg) {
						ToastUtil.show(context, msg);
						ProgressDialogUtil.dismissAll();
					}
				});
	}


	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is not checked, so any message sent here starts a home-data fetch.
			saveImage();
			super.handleMessage(msg);
		}
	};

	public interface GetMessage {
		void getJson(String json);
	}

	public static GetMessage mListeners;

	public static void setMessage(String json) {
		// A listener must be assigned to mListeners before this is called.
		mListeners.getJson(json);
	}
}
