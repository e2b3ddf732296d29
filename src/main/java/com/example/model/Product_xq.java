/*
 * Wraps a boolean status flag, false by default, and a ProductModel held in data.
 */
package com.example.model;

public class Product_xq {
	private boolean status;
	private ProductModel data;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public ProductModel getData() {
		return data;
	}

	public void setData(ProductModel data) {
		this.data = data;
	}
}
