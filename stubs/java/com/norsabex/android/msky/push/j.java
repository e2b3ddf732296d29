/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): task submitter: runs the service's tasks on its executor.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

public class j {

	private final NotificationService service;

	public j(NotificationService service, NotificationService owner) {
		this.service = service;
	}

	public void a(Runnable task) {
		if (!service.getExecutorService().isShutdown()) {
			service.getExecutorService().submit(task);
		}
	}
}
