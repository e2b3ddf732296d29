/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): answer of the device token upload.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.data;

import java.io.Serializable;


public class S2cUploadDeviceToken implements Serializable {
	private static final long serialVersionUID = 1L;

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
