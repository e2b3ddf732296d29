/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): answer of unfollow (result 0 ok).
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;


public class S2cCancelSubFs implements Serializable {
	private static final long serialVersionUID = 1L;

	private long result;

	public long getResult() {
		return result;
	}

	public void setResult(long result) {
		this.result = result;
	}
}
