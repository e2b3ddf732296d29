/*
 * Serializable holder for one product line in an order: ids, state, order number, quantity,
 * prices, cover picture, type, SKU, name, a customer_review comment and a total rating.
 */
package com.example.evm.mode;

import java.io.Serializable;

public class Order_Product implements Serializable{
	
	/**
	 * id, order_item_id and product_id are three separate ints, each with its own accessors.
	 */
	private int id;
	private String state;
	private String order_id;  //订单号
	private int product_id;
	/**
	 * numm is a String kept beside the int num; the two are set independently and nothing keeps
	 * them in step.
	 */
	private String numm;
	
	private customer_review comment; // 评论 
	private int order_item_id;
	/**
	 * Boxed Boolean, so getIs_customer returns null if never set.
	 */
	private Boolean is_customer;
	
	/**
	 * price is a float while emall_price is a String, so comparing the two needs parsing first.
	 */
	private float price;
	private  String emall_price;
	private  int num;
    private  String cover_url;
    private  int order_type;
    private  String sku;
    private  String name;
    /**
     * Defaults to 0, which cannot be told apart from a real zero rating.
     */
    private int total_rating;
    public int getTotal_rating() {
		return total_rating;
	}
	public void setTotal_rating(int total_rating) {
		this.total_rating = total_rating;
	}
	public int getOrder_item_id() {
		return order_item_id;
	}
	public void setOrder_item_id(int order_item_id) {
		this.order_item_id = order_item_id;
	}
	public customer_review getComment() {
		return comment;
	}
	public void setComment(customer_review comment) {
		this.comment = comment;
	}
	public Boolean getIs_customer() {
		return is_customer;
	}
	public void setIs_customer(Boolean is_customer) {
		this.is_customer = is_customer;
	}
	public String getNumm() {
		return numm;
	}
	public void setNumm(String numm) {
		this.numm = numm;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	public int getProduct_id() {
		return product_id;
	}
	public int getOrder_type() {
		return order_type;
	}
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getSku() {
		return sku;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public float getPrice() {
		return price;
	}
	public String getEmall_price() {
		return emall_price;
	}
	public void setEmall_price(String emall_price) {
		this.emall_price = emall_price;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getNum() {
		return num;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getCover_url() {
		return cover_url;
	}
	
    
			
	

}
