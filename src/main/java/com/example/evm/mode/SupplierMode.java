/*
 * Wraps a SupplierData payload with a status flag and an error_message. status is a Boolean, so it
 * is null until set, and unboxing it in a condition then throws.
 */
package com.example.evm.mode;

public class SupplierMode {
	private String error_message;
	private Boolean status;
	private SupplierData data;

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public SupplierData getData() {
		return data;
	}

	public void setData(SupplierData data) {
		this.data = data;
	}
}
