/*
 * Holds one order operation as an int id paired with a value string for display.
 */
package com.example.evm.mode;

/**
 * 订单可做的操作
 */
public class Order_Status_Operation {
	private int id;
	private String value;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
