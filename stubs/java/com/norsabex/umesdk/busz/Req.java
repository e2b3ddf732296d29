/*
 * Stand-in for the closed Norsabex SDK: a request (name, id, parameters, url type, signature).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.busz;

import android.os.Bundle;

import java.io.Serializable;

public class Req {

	private final String requestName;
	private final String requestId;
	private final Serializable c2s;
	private final int urlType;
	private final String key;

	public Req(String requestName, String requestId, Serializable c2s, int urlType, String key) {
		this.requestName = requestName;
		this.requestId = requestId;
		this.c2s = c2s;
		this.urlType = urlType;
		this.key = key;
	}

	public String getRequestName() {
		return requestName;
	}

	public String getRequestId() {
		return requestId;
	}

	public int getUrlType() {
		return urlType;
	}

	public String getKey() {
		return key;
	}

	/** The parameters as the HTTP engine takes them ("rparams"). */
	public Bundle getData() {
		Bundle data = new Bundle();
		data.putSerializable("rparams", c2s);
		return data;
	}
}
