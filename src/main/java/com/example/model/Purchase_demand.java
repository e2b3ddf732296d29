/*
 * Holds a purchase request with num, name, url, sku and remark as strings and an int ptype.
 */
package com.example.model;

public class Purchase_demand {
	/**
	 * num is text, so numeric use needs parsing first.
	 */
	private String num;
	private String name;
	private String url;
	private String sku;
	private String remark;
	/**
	 * An int here, while OrdersDemo keeps ptype as a String.
	 */
	private int ptype;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}
}
