/*
 * Stand-in for the closed Norsabex SDK: where an answer goes (reply id, error text, answer class, handler).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.busz;

import android.os.Handler;

public class Resp {

	private final int respId;
	private final String errorStr;
	private final String s2cClassName;
	private final Handler handler;

	public Resp(int respId, String errorStr, String s2cClassName, Handler handler) {
		this.respId = respId;
		this.errorStr = errorStr;
		this.s2cClassName = s2cClassName;
		this.handler = handler;
	}

	public int getRespId() {
		return respId;
	}

	public String getErrorStr() {
		return errorStr;
	}

	public String getS2cClassName() {
		return s2cClassName;
	}

	public Handler getHandler() {
		return handler;
	}
}
