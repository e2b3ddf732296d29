/*
 * Global static holder for the application context and the current UIView and Activity, and for
 * login bundles, account data, config strings and plugin objects. Other classes set and read these
 * through its accessors. setAppContext must run first, since startAlarmTask, getSingInfo, appSize
 * and isSameApp read appContext directly. startAlarmTask and stopAlarmTask share the timer, task,
 * intent and isAlarmStarted state. Together they start the push service every 20 seconds and stop
 * doing so; CozyGoService calls the stop at sign-out.
 */
package com.tallevia.bluesky.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tallevia.bluesky.FlightSearchCalendarActivity;
import com.tallevia.bluesky.JourneyCalendarActivity;
import com.tallevia.bluesky.UIView;
import com.tallevia.plugin.FlightStatus;
import com.tallevia.plugin.MyPlugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 辅助类，保存当前activity和context的引用
 */
public class Utils {

	/**
	 * Period of the repeating push-service start: 20000 ms.
	 */
	private static final int TIME_DELAY = 1000 * 20; // 单位:毫秒

	private static AlarmManager alarmManager;
	private static Intent intent;
	private static PendingIntent mPendingIntent;
	public static FlightSearchCalendarActivity flightSearchCalendarActivity;
	public static JourneyCalendarActivity journeyCalendarActivity;
	/**
	 * Prevents startAlarmTask from scheduling a second task while one is running; only
	 * stopAlarmTask clears it.
	 */
	private static boolean isAlarmStarted;

	/**
	 * These start empty and stay empty until their setters are called.
	 */
	public static String APP_ID = "";
	public static String APP_SECRET = "";
	public static String UME_APPID = "";
	public static String UME_APPKEY = "";

	public static String getAPP_ID() {
		return APP_ID;
	}

	public static void setAPP_ID(String aPP_ID) {
		APP_ID = aPP_ID;
	}

	public static String getAPP_SECRET() {
		return APP_SECRET;
	}

	public static void setAPP_SECRET(String aPP_SECRET) {
		APP_SECRET = aPP_SECRET;
	}

	public static String getUME_APPID() {
		return UME_APPID;
	}

	public static void setUME_APPID(String uME_APPID) {
		UME_APPID = uME_APPID;
	}

	public static String getUME_APPKEY() {
		return UME_APPKEY;
	}

	public static void setUME_APPKEY(String uME_APPKEY) {
		UME_APPKEY = uME_APPKEY;
	}

	public static final String APPNAME = "差旅随行"; // 当前app应用名称
	public static final String PROJECTPACKAGENAME = "com.tallevia.bluesky"; // 当前app包名
	public static final String EXTRA_PROJECTNAME = "projectName";
	public static final String PUSH_CLIENT_NAME = "push_client_name";
	public static final String EXTRA_USERNAME = "username";
	public static final String PREFERENCES_BLUESKY = "com.tallevia.bluesky.prefs";
	public static final String DEF_CITY_LIST = "defcityList";
	public static ArrayList<Date> depDateList;
	public static int bookDays;

	/**
	 * Starts at 0 and changes only through setCount.
	 */
	public static int count = 0;

	private static Activity act;


	/**保存当前Activity引用**/
	public static UIView uiView;

	/**保存当前Activity引用**/
	public static UIView getUiView() {
		return uiView;
	}

	/**保存当前Activity引用**/
	public static void setUiView(UIView view) {
		uiView = view;
	}


	public static Activity getAct() {
		return act;
	}

	public static void setAct(Activity act) {
		Utils.act = act;
	}

	private static Context appContext;
	private static Bundle bundle;
	private static Bundle loginBundle;
	private static IWXAPI api;

	/** 服务代码 */
	public static String serviceCode;
	/** 账户 */
	public static String account;
	/** 用户名 */
	public static String username;

	/**
	 * 保存全局Context
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 保存全局Context
	 */
	public static void setAppContext(Context context) {
		appContext = context;
		// Both are cached for later alarm calls. The intent is bound to this app's package, and
		// startAlarmTask adds extras to this same instance.
		alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		intent = new Intent("com.tallevia.push.client.START_PUSH_SERVICE").setPackage(appContext.getPackageName());
	}

	/**
	 * 开启定时启动推送服务的任务
	 *
	 */
	public static void startAlarmTask() {
		Log.d("BlueskyUtils", "--start alarm task--");
		// 定时启动推送service，接收服务器的消息
		username = PreferenceUtils.getValue(appContext, PREFERENCES_BLUESKY, PUSH_CLIENT_NAME, "");
		Log.d("BlueskyUtils", "client username is " + username);
		if (!TextUtils.isEmpty(username) && !isAlarmStarted) {
			// Normally the intent already exists from setAppContext; if not, it is rebuilt with
			// the same action and package.
			if (intent == null) {
				intent = new Intent("com.tallevia.push.client.START_PUSH_SERVICE").setPackage(appContext.getPackageName());
			}
			intent.putExtra(EXTRA_USERNAME, username);
			intent.putExtra(EXTRA_PROJECTNAME, "");
			// Created once and immutable. In the shown code it is not handed to alarmManager;
			// stopAlarmTask only checks that it is non-null before cancelling.
			if (mPendingIntent == null) {
				mPendingIntent = PendingIntent.getService(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			}

			if (timer == null) {
				timer = new Timer();
			}
			if (task == null) {
				// The task runs on the Timer's background thread and reads uiView, so setUiView
				// must be called before the first run.
				task = new TimerTask() {
					@Override
					public void run() {
						uiView.startService(intent);
					}
				};
			}
			// The first run is immediate (delay 0), then one every 20 s. A cancelled TimerTask
			// cannot be scheduled again, which is why stopAlarmTask sets task to null so a fresh
			// one is built here.
			timer.schedule(task, 0, TIME_DELAY);
			isAlarmStarted = true;
		}
	}

	/**
	 * The timer is never cancelled or set to null, so its thread is reused across stop and start.
	 */
	public static Timer timer;
	public static TimerTask task;

	/**
	 * 获取app签名证书序列号
	 *
	 * @return 签名信息
	 */
	public static String getSingInfo() {
		String singInfo = null;
		try {
			// Returns the first signing certificate's serial number; any failure, such as a
			// missing context, is caught and gives null.
			PackageInfo packageInfo = getAppContext().getPackageManager()
					.getPackageInfo(getAppContext().getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];

			singInfo = parseSignature(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			singInfo = null;
		}
		return singInfo;
	}

	public static String parseSignature(byte[] signature) {
		String singSerialNumber = null;
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
			// BigInteger.toString gives the serial in decimal, e.g. a serial of 0x1F becomes "31".
			// It stays null if the bytes are not a valid X.509 certificate.
			singSerialNumber = cert.getSerialNumber().toString();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return singSerialNumber;
	}

	/**
	 * 关闭定时任务
	 */
	public static void stopAlarmTask() {
		Log.d("BlueskyUtils", "--stop alarm task--");
		// The task is cancelled only when setAppContext has run and a start created the
		// PendingIntent. isAlarmStarted is cleared in every case.
		if (mPendingIntent != null && alarmManager != null) {
			if (task != null) {
				task.cancel();
				// purge drops the cancelled task from the timer's queue; the timer thread keeps
				// running.
				timer.purge();
				task = null;
			}

		}
		isAlarmStarted = false;
	}

	/**
	 * 保存bundle
	 */
	public static Bundle getBundle() {
		return bundle;
	}

	/**
	 * 保存bundle
	 */
	public static void setBundle(Bundle mbundle) {
		bundle = mbundle;
	}

	/**
	 * 保存登录用的bundle
	 */
	public static Bundle getLoginBundle() {
		return loginBundle;
	}

	/**
	 * 保存登录用的bundle
	 */
	public static void setLoginBundle(Bundle mloginBundle) {
		loginBundle = mloginBundle;
	}

	public static IWXAPI getApi() {
		return api;
	}

	public static void setApi(IWXAPI mapi) {
		api = mapi;
	}

	public static ArrayList<Date> getDepDateList() {
		return depDateList;
	}

	public static void setDepDateList(ArrayList<Date> depateList) {
		depDateList = depateList;
	}

	public static int getBookDays() {
		return bookDays;
	}

	public static void setBookDays(int book) {
		bookDays = book;
	}

	public static JourneyCalendarActivity getJourneyCalendarActivity() {
		return journeyCalendarActivity;
	}

	public static void setJourneyCalendarActivity(JourneyCalendarActivity calendarActivity) {
		journeyCalendarActivity = calendarActivity;
	}

	public static FlightSearchCalendarActivity getFlightSearchCalendarActivity() {
		return flightSearchCalendarActivity;
	}

	public static void setFlightSearchCalendarActivity(FlightSearchCalendarActivity searchCalendarActivity) {
		flightSearchCalendarActivity = searchCalendarActivity;
	}

	public static void killProcess() {
		android.content.pm.ApplicationInfo appInfo = getAppContext().getApplicationInfo();
	}

	/**
	 * new File 文件， 判断文件是否存在 获取文件大小
	 *
	 *
	 */
	public static long appSize() {
		// Size in bytes of the installed package file; 0 if the path is missing or is not a plain
		// file.
		long size = 0;
		String path = appContext.getPackageCodePath();
		File file = new File(path);
		if (file.exists() && file.isFile()) {
			size = file.length();
		}
		return size;
	}

	/**返回程序包名与应用名称**/
	public static String isSameApp() {
		PackageManager pm = appContext.getPackageManager();
		PackageInfo pkg = null;
		try {
			pkg = pm.getPackageInfo(getUiView().getApplication().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		pkg.applicationInfo.loadLabel(appContext.getPackageManager()).toString();
		// The returned value is built only from the two constants, e.g.
		// "com.tallevia.bluesky|差旅随行".
		return PROJECTPACKAGENAME + "|" + APPNAME;
	}

	public static int type;

	public static int getType() {
		return type;
	}

	public static void setType(int msgId) {
		type = msgId;
	}

	// 语言设置
	public static int langType = 0;

	public static int getLangType() {
		return langType;
	}

	public static void setLangType(int langType) {
		Utils.langType = langType;
	}

	public static String getServiceCode() {
		return serviceCode;
	}

	public static void setServiceCode(String strCode) {
		serviceCode = strCode;
	}

	public static String getAccount() {
		return account;
	}

	public static void setAccount(String userAccount) {
		account = userAccount;
	}

	/** 项目 */
	public static String projectName;

	public static int getCount() {
		return count;
	}

	public static void setCount(int count2) {
		Utils.count = count2;
	}
	/** 当前插件 */
	public static MyPlugin currentPlugin;

	public static Object getCurrentPlugin() {
		// Returns the plugin typed as Object, so callers must cast it back to MyPlugin.
		return currentPlugin;
	}

	public static void setCurrentPlugin(MyPlugin currentPlugin2) {
		Utils.currentPlugin = currentPlugin2;
	}

	/** 查询航班状态 */
	public static FlightStatus flightStatus;

	/** 插件界面初始化handler */
	public static Handler pluginHandler;

	public static Handler getPluginHanlder() {
		return pluginHandler;
	}

	public static void setPluginHanlder(Handler pluginHandler2) {
		Utils.pluginHandler = pluginHandler2;
	}

	/** 代理人配置 */
	public static AgentConfig agentConfig;

	public static AgentConfig getAgentConfig() {
		return agentConfig;
	}

	public static void setAgentConfig(AgentConfig config) {
		agentConfig = config;
	}
}
