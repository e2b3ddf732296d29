/*
 * Holds the payload that ProductEvm carries in its data field: emall and supplier details, a
 * single product, and lists of items, recommends, reviews, addresses, cabinets and payments, with
 * counters such as stock_num and mark_id. It only stores values and never validates or derives
 * them. Unset lists stay null and unset ints stay 0, so readers must null-check a list before
 * iterating it.
 */
package com.example.evm.mode;

import java.util.List;

public class Product_Data {
	private String emall_name;
	private String emall_id;
	private String supplier_name;
	private String supplier_tel;
	/**
	 * The field and its element type share the name customer_review; the accessors write the
	 * element type fully qualified, and both forms name the same class.
	 */
	private List<customer_review> customer_review;
	private List<Address> default_address;
	private List<Products> items;
	private int order_type;
	private String emall_img;
	private List<Recommends> recommends;
	/**
	 * product holds one Products, while items holds a list of the same type.
	 */
	private Products product;
	private String cabinet_code;
	private List<Cabinet_products> cabinets;
	/**
	 * stock_num is an int here but a String in Products, so a value copied between the two needs
	 * converting.
	 */
	private int stock_num;
	private List<Payments> payments;
	private int mark_id;

	public int getStock_num() {
		return stock_num;
	}

	public void setStock_num(int stock_num) {
		this.stock_num = stock_num;
	}

	public List<Payments> getPayments() {
		return payments;
	}

	public void setPayments(List<Payments> payments) {
		this.payments = payments;
	}

	public int getMark_id() {
		return mark_id;
	}

	public void setMark_id(int mark_id) {
		this.mark_id = mark_id;
	}

	public List<Address> getDefault_address() {
		return default_address;
	}

	public String getCabinet_code() {
		return cabinet_code;
	}

	public void setCabinet_code(String cabinet_code) {
		this.cabinet_code = cabinet_code;
	}

	public List<Cabinet_products> getCabinets() {
		return cabinets;
	}

	public void setCabinets(List<Cabinet_products> cabinets) {
		this.cabinets = cabinets;
	}

	public void setDefault_address(List<Address> default_address) {
		this.default_address = default_address;
	}

	public List<com.example.evm.mode.customer_review> getCustomer_review() {
		return customer_review;
	}

	public void setCustomer_review(List<com.example.evm.mode.customer_review> customer_review) {
		this.customer_review = customer_review;
	}

	public List<Products> getItems() {
		return items;
	}

	public String getEmall_id() {
		return emall_id;
	}

	public String getEmall_name() {
		return emall_name;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setEmall_id(String emall_id) {
		this.emall_id = emall_id;
	}

	public void setEmall_name(String emall_name) {
		this.emall_name = emall_name;
	}

	public void setItems(List<Products> items) {
		this.items = items;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public String getEmall_img() {
		return emall_img;
	}

	public Products getProduct() {
		return product;
	}

	public List<Recommends> getRecommends() {
		return recommends;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public String getSupplier_tel() {
		return supplier_tel;
	}

	public void setEmall_img(String emall_img) {
		this.emall_img = emall_img;
	}

	public void setProduct(Products product) {
		this.product = product;
	}

	public void setRecommends(List<Recommends> recommends) {
		this.recommends = recommends;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	public void setSupplier_tel(String supplier_tel) {
		this.supplier_tel = supplier_tel;
	}
}
