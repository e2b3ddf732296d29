/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): unfollow flights by subscription id.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.data.c2s;

import java.io.Serializable;
import java.util.List;


public class C2sCancelSubFs implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> subidList;

	public List<String> getSubidList() {
		return subidList;
	}

	public void setSubidList(List<String> subidList) {
		this.subidList = subidList;
	}
}
