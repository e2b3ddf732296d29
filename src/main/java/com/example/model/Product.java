/*
 * Mutable record for one product, mixing catalogue data (ids, name, sell and market prices, sku,
 * supplier, brand, cover and page URLs, stock, review count and ratings) with after-sales data
 * (can_apply and its reason, sale_type, customer contact, pickup and return details, detection
 * report, afs_* service fields, ware id and name, refund_price). Each private field has a public
 * getter and setter, and no method validates, converts or derives anything. ProductModel holds one
 * instance alongside its Product_info. Primitive ints start at 0 and object fields at null, except
 * the two Boolean flags, which start at false.
 */
package com.example.model;

/**
 * Declares no constructor, so Java supplies a public no-argument one and every field starts from
 * its initializer or default.
 */
public class Product{

	private int category_id;
	
	private int id;	
	
	private int num;

	private String name;
	
	private String sell;
	
	private String market_price;
	
	/**
	 * Boxed Float, so an unset price is null and unboxing it in float arithmetic throws
	 * NullPointerException; sell and market_price are plain text instead.
	 */
	private Float price;
	
	private String sku;
	
	private String supplier_code;
	
	private String brand_name;
	
	private String cover_url;
	
	private String product_url;
	
	private String yhl;
	
	private String supplier_name;
	
    /**
     * A separate int from id, so both default to 0 and can differ; neither accessor links them.
     */
    private int product_id;
	
	/**
	 * Starts at false rather than null, but setCan_apply(null) still stores null, and unboxing it
	 * then throws NullPointerException.
	 */
	private Boolean can_apply=false;//是否可以申请售后
	
	/**
	 * Follows the same rule as can_apply: false by default, and null only if a caller passes null.
	 */
	private Boolean has_applied_before=false;//是否曾申请过售后
	
	/**
	 * Free text paired with can_apply; nothing here keeps the two consistent, so a reason can stay
	 * set while can_apply is true.
	 */
	private String cannot_apply_reason;//不可申请的原因

	private int item_id;
	
	private String customer_expect_name;
	/**
	 * Kept as raw text; no parsing or format check happens here.
	 */
	private String created_at;
	public String getGuara_details() {
		return guara_details;
	}
	public void setGuara_details(String guara_details) {
		this.guara_details = guara_details;
	}

	private String customer_contact_name;

	private String guara_details;


	public String getSale_type() {
		return sale_type;
	}
	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}


	/**
	 * Declared after its accessors; where a field sits in the class body has no effect on the
	 * methods that use it.
	 */
	private String sale_type; //售后类型


	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getCustomer_contact_name() {
		return customer_contact_name;
	}
	public void setCustomer_contact_name(String customer_contact_name) {
		this.customer_contact_name = customer_contact_name;
	}
	public String getCustomer_mobile_phone() {
		return customer_mobile_phone;
	}
	public void setCustomer_mobile_phone(String customer_mobile_phone) {
		this.customer_mobile_phone = customer_mobile_phone;
	}
	public String getCustomer_tel() {
		return customer_tel;
	}
	public void setCustomer_tel(String customer_tel) {
		this.customer_tel = customer_tel;
	}
	public String getPickware_type() {
		return pickware_type;
	}
	public void setPickware_type(String pickware_type) {
		this.pickware_type = pickware_type;
	}
	public String getPick_info() {
		return pick_info;
	}
	public void setPick_info(String pick_info) {
		this.pick_info = pick_info;
	}
	public String getReturnware_type() {
		return returnware_type;
	}
	public void setReturnware_type(String returnware_type) {
		this.returnware_type = returnware_type;
	}
	public String getReturn_info() {
		return return_info;
	}
	public void setReturn_info(String return_info) {
		this.return_info = return_info;
	}
	public String getNeed_detection_report() {
		return need_detection_report;
	}
	public void setNeed_detection_report(String need_detection_report) {
		this.need_detection_report = need_detection_report;
	}
	/**
	 * The contact, pickup, return and detection fields from here on are all plain Strings,
	 * including need_detection_report, which holds text rather than a boolean.
	 */
	private String customer_mobile_phone;

	private String  customer_tel;

	private String pickware_type;

	private String pick_info;

	private String returnware_type;

	private String return_info;

	private String need_detection_report;
	
	/**
	 * afs_service_id is text, not a number, so an identifier keeps any leading zeros or non-digit
	 * characters it arrives with.
	 */
	private String afs_service_id;
	
	
	public void setCustomer_expect_name(String customer_expect_name) {
		this.customer_expect_name = customer_expect_name;
	}
	public String getCustomer_expect_name() {
		return customer_expect_name;
	}

	public String getAfs_service_id() {
		return afs_service_id;
	}
	public void setAfs_service_id(String afs_service_id) {
		this.afs_service_id = afs_service_id;
	}
	public String getAfs_apply_time() {
		return afs_apply_time;
	}
	public void setAfs_apply_time(String afs_apply_time) {
		this.afs_apply_time = afs_apply_time;
	}

	/**
	 * Like created_at, afs_apply_time is raw text with no parsing.
	 */
	private String afs_apply_time;
	
	/**
	 * ware_id is a String while product_id and item_id are ints, so comparing them needs an
	 * explicit conversion.
	 */
	private String ware_id;
	
	private String ware_name;

	public String getWare_id() {
		return ware_id;
	}
	public void setWare_id(String ware_id) {
		this.ware_id = ware_id;
	}
	public String getWare_name() {
		return ware_name;
	}
	public void setWare_name(String ware_name) {
		this.ware_name = ware_name;
	}
	
	public String getAfs_service_step_name() {
		return afs_service_step_name;
	}
	public void setAfs_service_step_name(String afs_service_step_name) {
		this.afs_service_step_name = afs_service_step_name;
	}

	private String afs_service_step_name;

	
	/**
	 * Boxed Double, so null means no refund_price has been set, which is distinct from 0.0.
	 */
	private Double refund_price;

	public Double getRefund_price() {
		return refund_price;
	}
	public void setRefund_price(Double refund_price) {
		this.refund_price = refund_price;
	}
	
	/**
	 * Primitive int, so an unset stock_num reads 0 and cannot be told apart from an explicit zero.
	 */
	private int stock_num;
	
	

	public int getStock_num() {
		return stock_num;
	}
	public void setStock_num(int stock_num) {
		this.stock_num = stock_num;
	}
	
	
	/**
	 * review_num is an int count while ratings is kept as text; nothing ties the two together.
	 */
	private int review_num;
	
	private String ratings;
	
	public int getReview_num() {
		return review_num;
	}
	public void setReview_num(int review_num) {
		this.review_num = review_num;
	}
	public String getRatings() {
		return ratings;
	}
	public void setRatings(String ratings) {
		this.ratings = ratings;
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
	
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getProduct_id() {
		return product_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	public Boolean getCan_apply() {
		return can_apply;
	}
	public void setCan_apply(Boolean can_apply) {
		this.can_apply = can_apply;
	}
	public Boolean getHas_applied_before() {
		return has_applied_before;
	}
	public void setHas_applied_before(Boolean has_applied_before) {
		this.has_applied_before = has_applied_before;
	}
	public String getCannot_apply_reason() {
		return cannot_apply_reason;
	}
	public void setCannot_apply_reason(String cannot_apply_reason) {
		this.cannot_apply_reason = cannot_apply_reason;
	}
	/**
	 * yhl is stored and returned unchanged, as a String.
	 */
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
	 	
	 	 	/**
	 	 	 * Accepts null, which then reaches getPrice unchanged.
	 	 	 */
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
