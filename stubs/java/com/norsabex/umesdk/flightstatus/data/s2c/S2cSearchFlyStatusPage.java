/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): one page of the flights of a route.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.s2c;

import java.io.Serializable;


public class S2cSearchFlyStatusPage implements Serializable {
	private static final long serialVersionUID = 1L;

	private int page;
	private int pageCount;
	private S2cSearchFlyByCode[] pflystatus;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public S2cSearchFlyByCode[] getPflystatus() {
		return pflystatus;
	}

	public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
		this.pflystatus = pflystatus;
	}
}
