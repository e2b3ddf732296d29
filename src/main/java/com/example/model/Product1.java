/*
 * Carries the catalogue subset of Product's fields (ids, num, name, sell and market prices, sku,
 * supplier, brand, cover and page URLs, yhl, review count) with the same names and types, but none
 * of the after-sales, stock or ratings fields. Each private field has a public getter and setter,
 * and no method computes anything.
 */
package com.example.model;

/**
 * No constructor is declared, so Java provides a public no-argument one and all fields start at 0
 * or null.
 */
public class Product1{
	
	

	
	private int category_id;
	
	private int id;	
	
	/**
	 * num is a plain int with no range check, so negative values are kept as given.
	 */
	private int num;
	
	private String name;
	
	private String sell;
	
	private String market_price;
	
	/**
	 * Boxed Float like Product's price, so an unset value is null and unboxing it throws
	 * NullPointerException.
	 */
	private Float price;
	
	private String sku;
	
	private String supplier_code;
	
	private String brand_name;
	
	/**
	 * cover_url and product_url are stored as given; no URL format check happens here.
	 */
	private String cover_url;
	
	private String product_url;
	
	private String yhl;
	
	private String supplier_name;
	
	/**
	 * Primitive count, so it reads 0 until set.
	 */
	private int review_num;
	
	
	public int getReview_num() {
		return review_num;
	}
	public void setReview_num(int review_num) {
		this.review_num = review_num;
	}
	
	public String getSupplier_name() {
		return supplier_name;
	}
	
	
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getYhl() {
		return yhl;
	}
	public void setYhl(String yhl) {
		this.yhl = yhl;
	}
	 
	 
	 	public void setId(int id){
	 		
	 	    this.id=id;
	 	    
	 	}
	 	
	 	public int getId(){
	 		
	 	    return id;
	 	    
	 	}
	 	public void setName(String name){
	 		
	 	    this.name=name;
	 	    
	 	}
	 	public String getName(){
	 		
	 	    return name;
	 	    
	 	}
	 	
	 public void setSell(String sell){
	 		
	 	    this.sell=sell;
	 	    
	 	}
	 	
	 	public String getSell(){
	 		
	 	    return sell;
	 	    
	 	}
	 	
	 
	 	public void setMarket_price(String market_price){
	 		
	 	    this.market_price=market_price;
	 	    
	 	}
	 	
	 	public String getMarket_price(){
	 		
	 	    return market_price;
	 	    
	 	}
	 	
	 	 	public void setPrice(Float price){
	 		
	 	    this.price=price;
	 	    
	 	}
	 	
	 	public Float getPrice(){
	 		
	 	    return price;
	 	    
	 	}
	 	
	 	 public void setSku(String sku){
	 		
	 	    this.sku=sku;
	 	    
	 	}
	 	
	 	public String getSku(){
	 		
	 	    return sku;
	 	    
	 	}
	 	
	 public void setSupplier_code(String supplier_code){
	 		
	 	    this.supplier_code=supplier_code;
	 	    
	 	}
	 	
	 	public String getSupplier_code(){
	 		
	 	    return supplier_code;
	 	    
	 	}
	 public void setBrand_name(String brand_name){
	 		
	 	    this.brand_name=brand_name;
	 	    
	 	}
	 	
	 	public String getBrand_name(){
	 		
	 	    return brand_name;
	 	    
	 	}
	 	
	 	 public void setCover_url(String cover_url){
	 		
	 	    this.cover_url=cover_url;
	 	    
	 	}
	 	
	 	public String getCover_url(){
	 		
	 	    return cover_url;
	 	    
	 	}
	 	
	 	public void setSupplier_name(String supplier_name){
	 		
	 	    // 不保存传入的值
	 	    
	 	}
	 	
	 	public void setProduct_url(String product_url){
	 		
	 	    this.product_url=product_url;
	 	    
	 	}
	 	
	 	public String getProduct_url(){
	 		
	 	    return product_url;
	 	    
	 	}
	
}
