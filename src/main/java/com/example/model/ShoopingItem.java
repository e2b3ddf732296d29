/*
 * Serializable cart line with string ids, a name, a cover url, a price kept as text, an int
 * quantity and a nullable ready flag.
 */
package com.example.model;

import java.io.Serializable;

public class ShoopingItem implements Serializable {
	private String id;
	private String product_id;
	private String name;
	private String cover_url;
	/**
	 * price is a String, so totals built from it must parse it first; for example, 2 items at
	 * "9.50" need parsing to reach 19.0.
	 */
	private String price;
	/**
	 * An int, so it reads 0 when unset.
	 */
	private int num;
	/**
	 * A Boolean, so it is null until set; testing it with if unboxes and throws on null.
	 */
	private Boolean ready;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Boolean getReady() {
		return ready;
	}

	public void setReady(Boolean ready) {
		this.ready = ready;
	}
}
