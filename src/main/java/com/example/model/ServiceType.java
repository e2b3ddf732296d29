/*
 * Name and code pair; AddService keeps lists of these for sale and return types.
 */
package com.example.model;

public class ServiceType {
	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
