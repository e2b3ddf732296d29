/*
 * Stand-in for the closed Norsabex SDK: its public callback interfaces.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex;

public class SDKInterface {

	/** Result of the push user bind. */
	public interface OnBindResult {
		void successCase(String sessionId);

		void failCase();

		void defaultCase();
	}
}
