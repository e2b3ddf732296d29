/*
 * Wraps a Product_Data payload with a status flag and an error_message; status is a primitive
 * boolean, so it reads false until set, unlike the Boolean status in SupplierMode.
 */
package com.example.evm.mode;

public class ProductEvm {
	private boolean status;
	private Product_Data data;
	private String error_message;

	public boolean getStatus() {
		return status;
	}

	public Product_Data getData() {
		return data;
	}

	public String getError_message() {
		return error_message;
	}

	public void setData(Product_Data data) {
		this.data = data;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
