/*
 * Holds one province as an int id and a provinceName string, with setters that store values
 * without checks.
 */
package com.example.evm.mode;

/**
 * 省份
 */
public class Province {
	private int id;
	private String provinceName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
