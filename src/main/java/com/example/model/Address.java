/*
 * Serializable delivery address with an int id and area id, consignee name and mobile, and street,
 * province, city and county kept as separate strings. MyAddress extends it with a default flag.
 * Nothing here builds one full address line from the parts.
 */
package com.example.model;

import java.io.Serializable;

public class Address implements Serializable {
	/**
	 * id and area_id are ints, so both read 0 when unset.
	 */
	private int id;
	private int area_id;
	private String consignee_name;
	private String mobile;
	private String street;
	private String province;
	private String city;
	private String county;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String getConsignee_name() {
		return consignee_name;
	}

	public void setConsignee_name(String consignee_name) {
		this.consignee_name = consignee_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}
}
