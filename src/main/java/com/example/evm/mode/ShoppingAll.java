/*
 * Groups shopping entries with a supplier_name, an emall_img, an order_type, a list of
 * ShoopingItem and a list of Cabinet_products, plus a ready flag.
 */
package com.example.evm.mode;

import java.util.List;

public class ShoppingAll {
	private String supplier_name;
	private String emall_img;
	private int order_type;
	private List<ShoopingItem> items;
	private List<Cabinet_products> cabinets;
	/**
	 * ready is a Boolean object, so it starts null, and using getReady() directly in a condition
	 * throws NullPointerException until setReady has been called.
	 */
	private Boolean ready;

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public String getEmall_img() {
		return emall_img;
	}

	public void setEmall_img(String emall_img) {
		this.emall_img = emall_img;
	}

	public List<Cabinet_products> getCabinets() {
		return cabinets;
	}

	public void setCabinets(List<Cabinet_products> cabinets) {
		this.cabinets = cabinets;
	}

	public Boolean getReady() {
		return ready;
	}

	public void setReady(Boolean ready) {
		this.ready = ready;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	public List<ShoopingItem> getItems() {
		return items;
	}

	public void setItems(List<ShoopingItem> items) {
		this.items = items;
	}
}
