/*
 * Holds after-service form data. Sale and return types are lists of name and code pairs, and
 * returnware types map integer keys to text. It also carries a count and the consignee's name,
 * phone, mobile, area and place. Every field is set on its own; nothing here checks that the
 * fields agree.
 */
package com.example.model;

import java.util.List;
import java.util.HashMap;

public class AddService {
	private List<ServiceType> sale_type;
	private List<ServiceType> return_type;
	/**
	 * HashMap keeps no order, so iterating it does not follow key or insertion order, and a null
	 * key is allowed.
	 */
	private HashMap<Integer, String> returnware_type;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int num;
	private String consignee_name;
	private String phone;
	private String mobile;
	private String area_name;
	/**
	 * area_id is kept as a String here, while Address keeps it as an int, so matching the two
	 * needs a conversion.
	 */
	private String area_id;
	private String place;

	public List<ServiceType> getSale_type() {
		return sale_type;
	}

	public void setSale_type(List<ServiceType> sale_type) {
		this.sale_type = sale_type;
	}

	public List<ServiceType> getReturn_type() {
		return return_type;
	}

	public void setReturn_type(List<ServiceType> return_type) {
		this.return_type = return_type;
	}

	public HashMap<Integer, String> getReturnware_type() {
		return returnware_type;
	}

	public void setReturnware_type(HashMap<Integer, String> returnware_type) {
		this.returnware_type = returnware_type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getConsignee_name() {
		return consignee_name;
	}

	public void setConsignee_name(String consignee_name) {
		this.consignee_name = consignee_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
