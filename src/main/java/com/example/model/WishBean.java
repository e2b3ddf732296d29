/*
 * Serializable wish entry with id, name, url, remark, username, num and product_id, all stored as
 * strings.
 */
package com.example.model;

import java.io.Serializable;

public class WishBean implements Serializable {
	private String id;
	private String name;
	private String url;
	private String remark;
	private String username;
	/**
	 * num is text, so a count must be parsed before arithmetic.
	 */
	private String num;
	/**
	 * product_id is a String here but an int in Order_Product, so matching across them needs a
	 * conversion.
	 */
	private String product_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
}
