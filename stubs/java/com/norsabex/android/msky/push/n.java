/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): reconnects when the data connection comes back.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class n extends PhoneStateListener {

	private final NotificationService service;

	public n(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		if (state == TelephonyManager.DATA_CONNECTED) {
			service.connect();
		}
	}
}
