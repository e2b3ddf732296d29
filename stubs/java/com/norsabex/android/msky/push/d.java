/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): thrown when the app's manifest misses the push receiver.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

public class d extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public d(String message) {
		super(message);
	}
}
