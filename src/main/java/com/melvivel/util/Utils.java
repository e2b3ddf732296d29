/*
 * Process-wide holder of static state shared between screens (account, service code, booking days,
 * departure dates, the calendar activity, a bundle), plus helpers that inspect the app's own
 * package. setAppContext must run first. getAppContext returns null until then, and appSize would
 * throw NullPointerException. Other helpers read the signing certificate's serial number, measure
 * the installed package file, and look for an su binary with an execute bit under /system.
 */
package com.melvivel.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.melvivel.activity.FlightSearchCalendarActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Utils {
	public static final String PREFERENCES_BLUESKY = "com.tallevia.bluesky.prefs";
	public static final String PROJECTPACKAGENAME = "com.tallevia.bluesky";
	public static final String EXTRA_PROJECTNAME="projectName";
	public static final String EXTRA_USERNAME="username";
	public static final String APPID="YOUR_APP_ID";
	public static final String APPKEY="YOUR_APP_KEY";
	public static final String APPNAME="差旅随行";
	public static final String DEF_CITY_LIST = "defcityList";	
	private static final int TIME_DELAY = 20 * 1000;
	public static String account;
	public static String projectName;
	public static String username;
	private static PendingIntent mPendingIntent;
	private static AlarmManager alarmManager;
	private static Context appContext;
	private static boolean isAlarmStarted;
	private static Intent intent;
	private static Bundle bundle;
	public static ArrayList<Date> depDateList;
	public static int bookDays;
	public static FlightSearchCalendarActivity flightSearchCalendarActivity;
	public static int langType=0;
	public static int count;
	public static String serviceCode;
	public static Timer timer;
	public static TimerTask task;
	public static int type;
	public static final String PUSH_CLIENT_NAME = "push_client_name";
	private static Activity act;
	
	public static Context getAppContext() {
		return appContext;
	}


	/**
	 * Stores the given context for the rest of the process. It also caches the AlarmManager and
	 * builds an intent from a fixed action string, but no method here sends that intent.
	 */
	public static void setAppContext(Context anAppContext) {
		appContext = anAppContext;
		alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		intent=new Intent("com.tallevia.push.client.START_PUSH_SERVICE");
	
	}

	/**
	 * Reads only the first signature of the app's own package and returns parseSignature's result.
	 * Any exception, including a null context or an empty signature array, is printed and gives
	 * null.
	 */
	public static String getSingInfo(){
		String SHA1 = null;
		try {
			Context context=getAppContext();
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);  
			
			byte[] cert = packInfo.signatures[0].toByteArray();  
			SHA1 = parseSignature(cert);  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SHA1; 
	}
	
	/**
	 * Parses the bytes as an X.509 certificate and returns its serial number as a decimal string,
	 * not a digest. A CertificateException is printed and gives null.
	 */
	public static String parseSignature(byte[] signature){
		String  ret=null;
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");  
			X509Certificate cert = (X509Certificate) certFactory  
					.generateCertificate(new ByteArrayInputStream(signature));  
			String pubKey = cert.getSerialNumber().toString();  
			 ret = pubKey;
		} catch (CertificateException e) {
			e.printStackTrace();
		}  
		return ret;  
	}


	/**
	 * Cancels the current task and drops the reference. purge then removes cancelled tasks from
	 * the timer's queue, while the Timer itself stays alive. isAlarmStarted is cleared even when
	 * no task was running.
	 */
	public static void stopAlarmTask(){
		Log.d("BlueskyUtils", "--stop alarm task--");
		if(timer!=null&&task!=null){
			task.cancel();
			timer.purge();
			task=null;
		}

		isAlarmStarted = false;
	}


	public static Bundle getBundle() {
		return bundle;
	}


	public static void setBundle(Bundle bundles) {
		bundle = bundles;
	}
	public static ArrayList<Date> getDepDateList() {
		return depDateList;
	}


	public static void setDepDateList(ArrayList<Date> depDateLists) {
		depDateList = depDateLists;
	}


	public static int getBookDays() {
		return bookDays;
	}


	public static void setBookDays(int bookDay) {
		bookDays = bookDay;
	}


	public static FlightSearchCalendarActivity getFlightSearchCalendarActivity() {
		return flightSearchCalendarActivity;
	}


	public static void setFlightSearchCalendarActivity(FlightSearchCalendarActivity flightSearchCalendarActivitys) {
		flightSearchCalendarActivity = flightSearchCalendarActivitys;
	}
	public static void killProcess()
    {
		getAppContext().getApplicationInfo();
    }
	/**
	 * Returns the size in bytes of the installed package file at getPackageCodePath, or 0 if that
	 * path is missing or is not a regular file.
	 */
	public static long appSize() {
		String appPath = getAppContext().getPackageCodePath();
		File file = new File(appPath);
		if (file.exists() && file.isFile()) {
			return file.length();
		} else {
			return 0;
		}
	}
	public static int getType() {
		return type;
	}


	public static void setType(int types) {
		type = types;
	}
	public static int getLangType() {
		return langType;
	}
	public static void setLangType(int langTypes) {
		langType = langTypes;
	}
	public static Activity getAct() {
		return act;
	}
	public static void setAct(Activity act) {
		Utils.act = act;
	}

	public static String getServiceCode() {
		return serviceCode;
	}


	public static void setServiceCode(String serviceCodeCode) {
		serviceCode = serviceCodeCode;
	}

	
	public static String getAccount() {
		return account;
	}


	public static void setAccount(String accounts) {
		account = accounts;
	}
	public static int getCount() {
		return count;
	}
	public static void setCount(int counts) {
		count= counts;
	}
	
	
	/**
	 * Checks the two su paths in order and returns true as soon as one exists and shows an owner
	 * execute or setuid bit; false if neither does.
	 */
	public static boolean isRoot() {
	    if (new File("/system/bin/su").exists() && isExecutable("/system/bin/su")) {
	        return true;
	    }
	    return new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su");
	}
	
	/**
	 * Checks the owner execute bit in the "ls -l" listing of the given path.
	 */
	private static boolean isExecutable(String cmd) {
		Process proc = null;
		BufferedReader br = null;
		String line=null;
		boolean bool=false;
		try {
		    // Runs ls -l and reads only the first line of output. exec splits the command on
		    // whitespace, so a path containing spaces would be split into several arguments.
		    proc = Runtime.getRuntime().exec("ls -l " + cmd);
		    br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
		    line = br.readLine();
		    Log.i("BlueskyUtils isRoot", line==null?"null":line);
		    // Index 3 of the permission string is the owner execute slot. For "-rwsr-xr-x" it is
		    // 's' and for "-rwxr-xr-x" it is 'x', both true. "-rw-r--r--" gives '-' and false, as
		    // do no output and any line shorter than four characters.
		    bool = (line==null||line.length()<4||(line.charAt(3)!='s'&&line.charAt(3)!='x'))?false:true;
		} catch (IOException e) {
		    e.printStackTrace();
		} finally {
			if(proc!=null)
			{
				// Ends the child process whether or not reading succeeded. An IOException leaves
				// bool false.
				proc.destroy();
			}
		}
		return bool;
	}
}
