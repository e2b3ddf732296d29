/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): answer of the push user bind.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.data;

import java.io.Serializable;


public class S2cBind implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
