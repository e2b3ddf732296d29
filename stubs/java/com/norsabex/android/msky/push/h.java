/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): connect task (XmppManager.a).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

public class h implements Runnable {

	private final NotificationService service;

	public h(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.getXmppManager().a();
	}
}
