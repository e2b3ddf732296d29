/*
 * Holds product details in one type: identity values (id, product_id, code, sku, upc), descriptive
 * text such as name, price, weight, introduction, params and sale unit, the emall_* fields, image
 * URLs, a list of Payments and a nested list of further Product_info entries. It also carries num,
 * order_id, is_customer, index_week and index_quarter. Every field has a getter and setter that
 * store and return it unchanged.
 */
package com.example.model;

import java.util.List;

public class Product_info {
	
	private String code;
	
	public String getEmall_price() {
		return emall_price;
	}

	public void setEmall_price(String emall_price) {
		this.emall_price = emall_price;
	}

	/**
	 * The list holds Product_info itself, so entries can nest to any depth; a recursive walk must
	 * stop on null or empty lists, and it never ends if an entry is added to its own list.
	 */
	public List<Product_info> getProducts() {
		return products;
	}

	/**
	 * Stores the caller's list reference without copying, so later edits to that list show up
	 * through getProducts.
	 */
	public void setProducts(List<Product_info> products) {
		this.products = products;
	}

	private String emall_price;
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	private String emall_catagory;
	
	public String getEmall_name() {
		return emall_name;
	}

	public void setEmall_name(String emall_name) {
		this.emall_name = emall_name;
	}

	private String emall_name;
	
	public List<Payments> getPayments() {
		return payments;
	}

	public void setPayments(List<Payments> payments) {
		this.payments = payments;
	}

	/**
	 * Null until set; to callers, an empty list and an unset list are different states.
	 */
	private List<Payments> payments;
	
	private List<Product_info> products;
	
	private String  cover_url;
	
	/**
	 * The primitive ints num and order_id read 0 until set.
	 */
	private int num;
	
	private int order_id;
	
	/**
	 * Boxed Boolean that is null until set; unboxing it then throws NullPointerException.
	 */
	private Boolean is_customer;
	
	private String index_week;
	
	private String index_quarter;
	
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

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getIndex_week() {
		return index_week;
	}

	public void setIndex_week(String index_week) {
		this.index_week = index_week;
	}

	public String getIndex_quarter() {
		return index_quarter;
	}

	public void setIndex_quarter(String index_quarter) {
		this.index_quarter = index_quarter;
	}

	public Boolean getIs_customer() {
		return is_customer;
	}

	public void setIs_customer(Boolean is_customer) {
		this.is_customer = is_customer;
	}

	private int id;
	
	private String sku;
	
	/**
	 * price is text here, unlike Product's Float price, so arithmetic needs parsing first.
	 */
	private String price;
	
	private String name;
	
	private int product_id;
	
	/**
	 * weight is text, stored exactly as given.
	 */
	private String weight;
	
	private String upc;
	
	private String introduction;
	
	private String product_area;
	
	/**
	 * Same reference rule as products: setImages_url keeps the caller's list itself, not a copy.
	 */
	private List<String> images_url;
	
	private String sale_unit;
	
	private String created_at;

	/**
	 * Public and also reachable through getParam and setParam, so direct writes skip the setter.
	 */
	public String param;

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * updated_at and created_at are raw text, with no parsing and no ordering check between them.
	 */
	private String updated_at;

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	
	public String getCreated_at() {
		return created_at;
	}
	
	
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	
	public String getUpdated_at() {
		return updated_at;
	}

	
	public void setSale_unit(String sale_unit) {
		this.sale_unit = sale_unit;
	}
	
	public String getSale_unit() {
		return sale_unit;
	}

	
	public void setImages_url(List<String> images_url) {
		this.images_url = images_url;
	}
	
	public List<String> getImages_url() {
		return images_url;
	}

	
	public void setProduct_area(String product_area) {
		this.product_area = product_area;
	}
	
	public String getProduct_area() {
		return product_area;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	public String getIntroduction() {
		return introduction;
	}

	
	public void setUpc(String upc) {
		this.upc = upc;
	}
	
	public String getUpc() {
		return upc;
	}

	
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	public String getWeight() {
		return weight;
	}

	
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	
	public int getProduct_id() {
		return product_id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getPrice() {
		return price;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}
	
	public String getSku() {
		return sku;
	}

	public void setEmall_catagory(String emall_catagory) {
		this.emall_catagory = emall_catagory;
	}
	
	public String getEmall_catagory() {
		return emall_catagory;
	}

	/**
	 * primary_param is a separate field from param; setting one never touches the other.
	 */
	private String primary_param;

	public void setPrimary_param(String primary_param) {
		this.primary_param = primary_param;
	}
	
	public String getPrimary_param() {
		return primary_param;
	}

	
	
}
