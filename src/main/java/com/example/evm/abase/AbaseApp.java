/*
 * Sets up the image loader when the application starts and offers static helpers that read and
 * write small values in shared preferences: a token with a time, a first-entry flag, a
 * comma-joined history list kept per preference file name, and a saved address record. The class
 * is also an uncaught-exception handler, but only for threads passed to
 * setUncaughtExceptionHandler. For such a thread it logs the error, finishes all activities,
 * starts MainActivity in a new task and kills the process.
 */
package com.example.evm.abase;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.evm.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import android.util.Log;

import java.util.HashMap;

public class AbaseApp extends Application implements Thread.UncaughtExceptionHandler {

	public void onCreate() {
		super.onCreate();
		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		// The loader must be initialised here, before any screen asks it for an image. Requests
		// run at lowered thread priority and the newest request loads first.
		ImageLoader.getInstance().init(config);

	}

	// 保存token
	@SuppressWarnings("deprecation")
	public static void SaveTokenEVM( String token, int time) {
		// The "yggc_token" file is opened in multi-process mode here, in getTokenEVM and in
		// removeTokenEVM, and commit writes it synchronously before returning.
		SharedPreferences mySharedPreferences = Abase.getContext().getSharedPreferences("yggc_token", MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("token", token);
		editor.putInt("time", time);
		editor.commit();
	}
	//保存第一次进入标记
	@SuppressWarnings("deprecation")
	public static void SaveType(Boolean type) {
		SharedPreferences mySharedPreferences = Abase.getContext().getSharedPreferences("type_user", MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("type", type);
		editor.commit();
	}
	//获取第一次进入标记
	public static  Boolean getType() {
		SharedPreferences mySharedPreferences = Abase.getContext().getSharedPreferences("type_user", MODE_MULTI_PROCESS);
		// Returns false until SaveType has stored a value.
		return mySharedPreferences.getBoolean("type", false);
	}
	//保存历史记录
	public static void save(String keyword,String title) {
		SharedPreferences mysp = Abase
				.getContext().getSharedPreferences(title, MODE_PRIVATE);
		// History is one string of entries, each followed by a comma. For example, saving "a" and
		// then "b" stores "a,b,".
		String old_text = mysp.getString("history", "");
		StringBuilder builder = new StringBuilder(old_text);
		builder.append(keyword + ",");
		// 判断文件中是否存在重复的历史纪录
		if (!old_text.contains(keyword + ",")) {
			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString("history", builder.toString());
			myeditor.commit();
		}
	}
	//获取历史记录
	public static String[] getHistoryList(String title) {
		SharedPreferences mysp = Abase.getContext()
				.getSharedPreferences(title, MODE_PRIVATE);
		// 根据","把历史文件中的内容分割成字符串数组
		String[] history_arr = mysp.getString("history", "").split(",");
		int length = history_arr.length;
		// 如果历史纪录大于50个 则只保留前50个
		if (length > 50) {
			String[] newArrays = new String[50];
			System.arraycopy(history_arr, 0, newArrays, 0, 50);
			return newArrays;
		}
		return history_arr;
	}
	// 清空历史纪录
		public static void cleanHistory(String title) {
			SharedPreferences sp = Abase.getContext()
					.getSharedPreferences(title, MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// clear removes every key in the named file, not just "history".
			editor.clear();
			editor.commit();
		}
	// 保存用户信息
	public static void SaveAddressEVM(String name, String id,
			String address_id) {
		SharedPreferences mySharedPreferences = Abase.getContext().getSharedPreferences("address", MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("name", name);
		editor.putString("air_id", id);
		editor.putString("address_id", address_id);
		editor.commit();
	}

	// 取出用户信息
	public static HashMap<String, String> getAddressEVM() {
		SharedPreferences sharedPreferences = Abase.getContext().getSharedPreferences("address", MODE_PRIVATE);
		String name = sharedPreferences.getString("name", "");
		String id = sharedPreferences.getString("air_id", "");
		String address_id = sharedPreferences.getString("address_id", "");
		HashMap<String, String> hash = null;
		// An empty or missing name makes the method return null even if the other two values
		// exist, so callers must check for null.
		if (name.equals("")) {
			hash = null;
		} else {
			hash = new HashMap<String, String>();
			hash.put("name", name);
			hash.put("air_id", id);
			hash.put("address_id", address_id);
		}
		return hash;
	}

	// 获取Token
	public static String getTokenEVM() {
		SharedPreferences sharedPreferences = Abase.getContext()
				.getSharedPreferences("yggc_token", MODE_MULTI_PROCESS);
		String token = sharedPreferences.getString("token", "");
		// A missing token comes back as the four-letter text "null", not as an empty string or a
		// null reference.
		if (token.equals("")) {
			token = "null";
		}
		return token;
	}

	// 删除Token
	public static void removeTokenEVM() {
		SharedPreferences sharedPreferences = Abase.getContext().getSharedPreferences("yggc_token", MODE_MULTI_PROCESS);
		sharedPreferences.edit().remove("token").commit();
	}

	// uncaughtexception
	public static void setUncaughtExceptionHandler(
			Thread.UncaughtExceptionHandler handler) {
		// Only the calling thread gets the handler, so each thread that needs it must call this
		// itself.
		Thread.currentThread().setUncaughtExceptionHandler(handler);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any uncaught exception on a registered thread is logged and leads to a restart; the
		// process is then killed, so no dead thread is left behind.
		Log.e("AbaseApp", "Uncaught exception on thread " + thread.getName(), ex);
		// The finally block kills the process even if the restart throws.
		try {
			restartApp();
		} finally {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	public void restartApp() {
		// NEW_TASK is needed because the intent is started from the application context, not from
		// an activity.
		Abase.getActManager().finishAllActivity();
		Intent intent = new Intent(Abase.getContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}


}
