/*
 * Runs as an Android service that holds one single-thread executor, the task objects built around
 * this service, and a u_2 created in onCreate, and moves itself to the foreground on every start
 * command. onCreate hands a new g to taskSubmitter, and connect() and disconnect() hand it h and i
 * objects in the same way. start() registers the data-connection listener and the connectivity
 * receiver and then calls xmppManager.a(). onDestroy runs stop(), which undoes those
 * registrations, calls xmppManager.b() and shuts the executor down. start() is package-private and
 * final, so only code in this package can call it.
 */
package com.norsabex.android.msky.push;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.apkfuns.logutils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationService extends Service {
	
    /**
     * Both this service and GrayInnerService call startForeground with this same ID, and
     * GrayInnerService then calls stopForeground(true) under it.
     */
    private static final int GRAY_SERVICE_ID = 1001;

	private BroadcastReceiver connectivityReceiver;
	private PhoneStateListener phoneStateListener;
	private ExecutorService executorService;
	private j taskSubmitter;
	private k taskTracker;
	private u_2 xmppManager;
	private TelephonyManager telephonyManager;

	public NotificationService() {
		connectivityReceiver = new ConnectivityReceiver(this);
		phoneStateListener = new n(this);
		// Any tasks run on this executor run one at a time, in the order they were submitted.
		executorService = Executors.newSingleThreadExecutor();
		taskSubmitter = new j(this,this);
		taskTracker = new k(this,this);
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public j getTaskSubmitter() {
		return taskSubmitter;
	}

	public k getTaskTracker() {
		return taskTracker;
	}

	/**
	 * Null until onCreate has run, because the u_2 is built there and not in the constructor.
	 */
	public u_2 getXmppManager() {
		return xmppManager;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.d("onBind()...");
		// Returning null gives a binding client no interface to call.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.d("onCreate()...");
		// Fetched here and not in the constructor because system services need the attached
		// Context. Both the register and unregister methods use it, so they must run after
		// onCreate.
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		xmppManager = new u_2(this);
		taskSubmitter.a(new g(this));
	}

	@Override
	public void onDestroy() {
		LogUtils.d("onDestroy()...");
		stop();
	}

	@Override
	public void onRebind(Intent intent) {
		LogUtils.d("onRebind()...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.d("onStartCommand()...");
		// Both branches end with the same startForeground call and differ only in whether
		// GrayInnerService is started first.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
			startForeground(GRAY_SERVICE_ID, new Notification());
		}else {
			// API 18 及以上借助内部服务移除前台通知
			startService(new Intent(this, GrayInnerService.class));
			// 开启灰色保活，通过前台通知提升进程的优先级
			startForeground(GRAY_SERVICE_ID, new Notification());
		}
		// Delegating to Service returns its default value, so the system may recreate the service
		// after killing the process.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.d("onUnbind()...");
		// Returning true asks the system to call onRebind when a client binds again.
		return true;
	}

	private void registerNotificationReceiver() {
	}

	private void registerConnectivityReceiver() {
		LogUtils.d("registerConnectivityReceiver()...");
		// Data-connection state changes arrive through phoneStateListener, in addition to the
		// CONNECTIVITY_ACTION broadcasts registered below.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		return;
	}

	final void start() {
		LogUtils.d("start()...");
		registerNotificationReceiver();
		registerConnectivityReceiver();
		xmppManager.a();
	}

	private void stop() {
		LogUtils.d("stop()...");
		unregisterNotificationReceiver();
		unregisterConnectivityReceiver();
		xmppManager.b();
		// Shutdown comes after the unregister and b() steps. Tasks already queued still run, but
		// new submissions are rejected.
		executorService.shutdown();
	}

	private void unregisterConnectivityReceiver() {
		LogUtils.d("unregisterConnectivityReceiver()...");
		// LISTEN_NONE stops all callbacks to phoneStateListener.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, for example when the service is destroyed before start() ran. That case is
		// only logged.
		try {
			unregisterReceiver(connectivityReceiver);
		} catch (IllegalArgumentException e) {
			LogUtils.d("connectivityReceiver not registered");
		}
	}

	private void unregisterNotificationReceiver() {
	}

	public void connect() {
		LogUtils.d("connect()...");
		taskSubmitter.a(new h(this));
	}

	public void disconnect() {
		LogUtils.d("disconnect()...");
		taskSubmitter.a(new i(this));
	}

	/**
	 * Static, so it can be declared as a service of its own. It keeps no state and finishes within
	 * one onStartCommand call.
	 */
	public static class GrayInnerService extends Service {
	    @Nullable
	    @Override
	    public IBinder onBind(Intent intent) {
	        return null;
	    }

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// 以相同ID启动前台服务后立即关闭，即所谓的灰色保活。
			startForeground(GRAY_SERVICE_ID, new Notification());
			// 结束通知
			stopForeground(true);
			// 结束服务
			stopSelf();
			// The return value has little effect because stopSelf has already been requested.
			return super.onStartCommand(intent, flags, startId);
		}
	}

}
