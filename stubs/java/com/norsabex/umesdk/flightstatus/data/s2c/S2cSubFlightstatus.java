/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): answer of follow (result 0 ok, -1 failed, -2 already followed).
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;


public class S2cSubFlightstatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private long result;
	private long psubid;

	public long getResult() {
		return result;
	}

	public void setResult(long result) {
		this.result = result;
	}

	public long getPsubid() {
		return psubid;
	}

	public void setPsubid(long psubid) {
		this.psubid = psubid;
	}
}
