/*
 * Holds a province id and name. The accessors are named getProvinceName and setProvinceName, while
 * the field is province_name.
 */
package com.example.model;

public class Province {
	private int id;
	private String province_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProvinceName() {
		return province_name;
	}

	public void setProvinceName(String province_name) {
		this.province_name = province_name;
	}
}
