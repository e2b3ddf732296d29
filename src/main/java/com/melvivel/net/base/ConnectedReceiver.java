/*
 * Keeps one process-wide object that owns the ConnectivityManager and, once started, a
 * connectivity broadcast receiver that forwards each event to a single ConnectionListener.
 * startUsingNetworkFeature registers the receiver only on its first call and sets the feature
 * flag. stopUsingNetworkFeature clears the flag, and destroy unregisters the receiver and clears
 * the flag too. The context from the first getInstance call is kept for all later use.
 */
package com.melvivel.net.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class ConnectedReceiver {

	private static ConnectedReceiver mConnectedReceiver;
	private ConnectionListener mConnectionListener;
	private boolean isStartFeature = false;

	private ConnectivityManager mConnMgr;
	private Context mContext;

	/**
	 * 注册广播
	 */
	private BroadcastReceiver mNetworkStateIntentReceiver;
	private boolean isReceiverRun = false;

	/**
	 * 判断网络的广播服务
	 */
	private IntentFilter mNetworkStateChangedFilter;

	private ConnectedReceiver(Context context) {
		this.mContext = context;
		mConnMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static ConnectedReceiver getInstance(Context context) {
		if (mConnectedReceiver == null) {
			mConnectedReceiver = new ConnectedReceiver(context);
		}
		return mConnectedReceiver;
	}

	/**
	 * Only one listener is held; setting another replaces it.
	 */
	public void setConnectionListener(ConnectionListener connectionListener) {
		this.mConnectionListener = connectionListener;
	}

	public boolean isStartFeature() {
		return isStartFeature;
	}

	public ConnectivityManager getConnectivityManager() {
		return mConnMgr;
	}

	public void startUsingNetworkFeature() {
		if (!isReceiverRun) {
			isReceiverRun = true;
			registerReceiver();
		}
		// Clearing the flag and then setting it leaves it true, whatever it was before.
		stopUsingNetworkFeature();
		isStartFeature = true;
	}

	public void stopUsingNetworkFeature() {
		if (isStartFeature) {
			isStartFeature = false;
		}
	}

	/**
	 * 注册广播服务
	 */
	private void registerReceiver() {
		if (mContext == null) {
			return;
		}

		mNetworkStateChangedFilter = new IntentFilter();
		mNetworkStateChangedFilter
				.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		mNetworkStateIntentReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts that arrive before a listener is set are dropped.
				if (mConnectionListener != null) {
					mConnectionListener.onReceive(context, intent);
				}
			}
		};
		mContext.registerReceiver(mNetworkStateIntentReceiver,
				mNetworkStateChangedFilter);
	}

	public void destroy() {
		if (isReceiverRun) {
			try {
				if (mContext != null) {
					// Unregister errors are printed and ignored.
					mContext.unregisterReceiver(mNetworkStateIntentReceiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		stopUsingNetworkFeature();
	}
}
