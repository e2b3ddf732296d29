/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): answer of the query by flight number (ptype "1": flights found).
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;


public class S2cFlyStatusOrFlyList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ptype;
	private S2cSearchFlyByCode[] pflystatus;
	private S2cSearchFlyByCode[] s2cFlightStatusReturnForSDKList;

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public S2cSearchFlyByCode[] getPflystatus() {
		return pflystatus;
	}

	public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
		this.pflystatus = pflystatus;
	}

	public S2cSearchFlyByCode[] getS2cFlightStatusReturnForSDKList() {
		return s2cFlightStatusReturnForSDKList;
	}

	public void setS2cFlightStatusReturnForSDKList(S2cSearchFlyByCode[] s2cFlightStatusReturnForSDKList) {
		this.s2cFlightStatusReturnForSDKList = s2cFlightStatusReturnForSDKList;
	}
}
