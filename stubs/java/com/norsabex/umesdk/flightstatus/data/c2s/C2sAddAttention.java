/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): follow a flight.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.c2s;

import java.io.Serializable;


public class C2sAddAttention implements Serializable {
	private static final long serialVersionUID = 1L;

	private String rflightno;
	private String rflightdate;
	private String rfromcity;
	private String rtocity;
	private String userId;

	public String getRflightno() {
		return rflightno;
	}

	public void setRflightno(String rflightno) {
		this.rflightno = rflightno;
	}

	public String getRflightdate() {
		return rflightdate;
	}

	public void setRflightdate(String rflightdate) {
		this.rflightdate = rflightdate;
	}

	public String getRfromcity() {
		return rfromcity;
	}

	public void setRfromcity(String rfromcity) {
		this.rfromcity = rfromcity;
	}

	public String getRtocity() {
		return rtocity;
	}

	public void setRtocity(String rtocity) {
		this.rtocity = rtocity;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
