/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): task tracker: counts the service's running tasks.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

public class k {

	public int count;

	public k(NotificationService service, NotificationService owner) {
	}
}
