/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): start task (NotificationService.start).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

public class g implements Runnable {

	private final NotificationService service;

	public g(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.start();
	}
}
