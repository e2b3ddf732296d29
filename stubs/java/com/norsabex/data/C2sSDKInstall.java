/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): install request parameters.
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.data;

import java.io.Serializable;


public class C2sSDKInstall implements Serializable {
	private static final long serialVersionUID = 1L;

	private String area;
	private String deviceToken;
	private String imei;
	private String mobileType;
	private String osType;
	private String screen;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}
}
