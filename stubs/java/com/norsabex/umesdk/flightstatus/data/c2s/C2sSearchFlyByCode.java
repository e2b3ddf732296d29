/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): flight status query by flight number.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.c2s;

import java.io.Serializable;


public class C2sSearchFlyByCode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String rflycode;
	private String rdate;
	private String rendcity;
	private String rstartcity;

	public String getRflycode() {
		return rflycode;
	}

	public void setRflycode(String rflycode) {
		this.rflycode = rflycode;
	}

	public String getRdate() {
		return rdate;
	}

	public void setRdate(String rdate) {
		this.rdate = rdate;
	}

	public String getRendcity() {
		return rendcity;
	}

	public void setRendcity(String rendcity) {
		this.rendcity = rendcity;
	}

	public String getRstartcity() {
		return rstartcity;
	}

	public void setRstartcity(String rstartcity) {
		this.rstartcity = rstartcity;
	}
}
