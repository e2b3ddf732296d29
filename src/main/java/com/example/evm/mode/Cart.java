/*
 * Mutable holder for a cart entry: token, cabinet list, cart id, quantity, order type and product
 * id.
 */
package com.example.evm.mode;

import java.util.List;

public class Cart {
	private String access_token;
	private List< Cabinet_products>   cabinet_hash;
	private int cart_id;
	private int num;
	private int order_type;
	private int product_id;
	/**
	 * getId and setId read and write cart_id; there is no separate id field.
	 */
	public int getId() {
		return cart_id;
	}
	public void setId(int id) {
		this.cart_id = id;
	}
	public String getAccess_token() {
		return access_token;
	}
	/**
	 * Returns the held list itself, so changes made by the caller show up here.
	 */
	public List<Cabinet_products> getCabinet_hash() {
		return cabinet_hash;
	}
	public int getNum() {
		return num;
	}
	public int getOrder_type() {
		return order_type;
	}
	public int getProduct_id() {
		return product_id;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setCabinet_hash(List<Cabinet_products> cabinet_hash) {
		this.cabinet_hash = cabinet_hash;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	
	

}
