/*
 * Adds a nullable Boolean default flag to Address.
 */
package com.example.model;

public class MyAddress extends Address {

	private Boolean is_default;

	public Boolean getIs_default() {
		return is_default;
	}

	public void setIs_default(Boolean is_default) {
		this.is_default = is_default;
	}
}
