/*
 * Bundles one Product and its Product_info with a list of customer_review entries, an is_mark
 * flag, supplier name and phone, and emall URL and image strings.
 */
package com.example.model;

import java.util.List;

public class ProductModel {
	
	/**
	 * Public as well as exposed through accessors, so code can read or write it directly without
	 * setEmall_img.
	 */
	public String emall_img;
	
	/**
	 * Boxed Boolean, so it is null until set, a third state besides true and false.
	 */
	private Boolean is_mark;
	
	private String supplier_tel;
	
	private String emall_url;

	/**
	 * The field and its element type share the name customer_review; Java resolves each by
	 * context, as a type or as a variable.
	 */
	private List<customer_review> customer_review;
	
	private String supplier_name;

	public Boolean getIs_mark() {
		return is_mark;
	}
	public void setIs_mark(Boolean is_mark) {
		this.is_mark = is_mark;
	}
	public String getEmall_url() {
		return emall_url;
	}
	public void setEmall_url(String emall_url) {
		this.emall_url = emall_url;
	}
	public String getSupplier_tel() {
		return supplier_tel;
	}
	public void setSupplier_tel(String supplier_tel) {
		this.supplier_tel = supplier_tel;
	}
	public String getEmall_img() {
		return emall_img;
	}
	public void setEmall_img(String emall_img) {
		this.emall_img = emall_img;
	}
	public String getSupplier_name() {
		return supplier_name;
	}
	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}
	public List<customer_review> getCustomer_review() {
		return customer_review;
	}
	public void setCustomer_review(List<customer_review> customer_review) {
		this.customer_review = customer_review;
	}
	private Product product;
	
	private Product_info product_info;
	
	public void setProduct(Product product){
		
		this.product=product;
		
	}
	public Product getProduct(){
		
		return product;
		
	}
	

	public void setProduct_info(Product_info product_info) {
		this.product_info = product_info;
	}
	public Product_info getProduct_info() {
		return product_info;
	}
	

	
	

}
