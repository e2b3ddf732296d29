/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): answer of the SDK install (client id and push host).
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.data;

import java.io.Serializable;


public class S2cInstall implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pcuuid;
	private String ejabberdIp;

	public String getPcuuid() {
		return pcuuid;
	}

	public void setPcuuid(String pcuuid) {
		this.pcuuid = pcuuid;
	}

	public String getEjabberdIp() {
		return ejabberdIp;
	}

	public void setEjabberdIp(String ejabberdIp) {
		this.ejabberdIp = ejabberdIp;
	}
}
