/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): disconnect task (XmppManager.b).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

public class i implements Runnable {

	private final NotificationService service;

	public i(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.getXmppManager().b();
	}
}
