/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): one flight and its status.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;


public class S2cSearchFlyByCode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pflycode;
	private String pairline;
	private String pairport1;
	private String pairport2;
	private String pcity1;
	private String pcity2;
	private String pdate1;
	private String ptime1;
	private String ptime2;
	private String pstatus;

	public String getPflycode() {
		return pflycode;
	}

	public void setPflycode(String pflycode) {
		this.pflycode = pflycode;
	}

	public String getPairline() {
		return pairline;
	}

	public void setPairline(String pairline) {
		this.pairline = pairline;
	}

	public String getPairport1() {
		return pairport1;
	}

	public void setPairport1(String pairport1) {
		this.pairport1 = pairport1;
	}

	public String getPairport2() {
		return pairport2;
	}

	public void setPairport2(String pairport2) {
		this.pairport2 = pairport2;
	}

	public String getPcity1() {
		return pcity1;
	}

	public void setPcity1(String pcity1) {
		this.pcity1 = pcity1;
	}

	public String getPcity2() {
		return pcity2;
	}

	public void setPcity2(String pcity2) {
		this.pcity2 = pcity2;
	}

	public String getPdate1() {
		return pdate1;
	}

	public void setPdate1(String pdate1) {
		this.pdate1 = pdate1;
	}

	public String getPtime1() {
		return ptime1;
	}

	public void setPtime1(String ptime1) {
		this.ptime1 = ptime1;
	}

	public String getPtime2() {
		return ptime2;
	}

	public void setPtime2(String ptime2) {
		this.ptime2 = ptime2;
	}

	public String getPstatus() {
		return pstatus;
	}

	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}
}
