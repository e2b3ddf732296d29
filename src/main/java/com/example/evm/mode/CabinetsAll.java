/*
 * Response wrapper for a list of cabinets, with an error message and a success flag.
 */
package com.example.evm.mode;

import java.util.List;

public class CabinetsAll {
	private List<CabinetMode> data;
	private String error_message;
	/**
	 * Primitive flag, so it reads false until set rather than null.
	 */
	private boolean status;
	public List<CabinetMode> getData() {
		return data;
	}
	public String getError_message() {
		return error_message;
	}
	public void setData(List<CabinetMode> data) {
		this.data = data;
	}
	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
	
	public void setStatus(boolean status) {
		this.status = status;
	}
	public boolean isStatus() {
		return status;
	}
	
	
	
	

}
