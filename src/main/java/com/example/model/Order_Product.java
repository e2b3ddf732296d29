/*
 * Serializable order line with int item and product ids, a name, a cover url and an int quantity.
 * It also has a float price, an emall_price kept as text, a nullable is_customer flag and an
 * attached Comment.
 */
package com.example.model;

import java.io.Serializable;

public class Order_Product implements Serializable {
	private int id;
	private int product_id;
	private String name;
	private String cover_url;
	private int num;
	/**
	 * price is a float while emall_price keeps its value as a String, so comparing them needs
	 * parsing.
	 */
	private float price;
	private String emall_price;
	/**
	 * A Boolean, so it is null when unset; unboxing it in a condition then throws
	 * NullPointerException.
	 */
	private Boolean is_customer;
	/**
	 * Java serialization of this object throws NotSerializableException if the Comment it holds is
	 * not Serializable.
	 */
	private Comment comment;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getEmall_price() {
		return emall_price;
	}

	public void setEmall_price(String emall_price) {
		this.emall_price = emall_price;
	}

	public Boolean getIs_customer() {
		return is_customer;
	}

	public void setIs_customer(Boolean is_customer) {
		this.is_customer = is_customer;
	}

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}
}
