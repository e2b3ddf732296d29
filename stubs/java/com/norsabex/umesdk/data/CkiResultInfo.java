/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): a check-in (ticket, coupon, flight, seat).
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.data;

import java.io.Serializable;


public class CkiResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tktNo;
	private String coupon;
	private String flightNo;
	private String flightDate;
	private String deptAirportCode;
	private String destAirportCode;
	private String seatNo;

	public String getTktNo() {
		return tktNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
}
