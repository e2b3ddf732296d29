/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): the push (ejabberd) host given by the SDK install.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

public class b {

	/** Host of the push server. */
	public static String a;
}
