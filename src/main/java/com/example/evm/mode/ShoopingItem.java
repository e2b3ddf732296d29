/*
 * Holds one cart line: an int id, a String product_id, name, cover image, price text, quantity, a
 * ready flag, and the cabinet code and ids for items tied to a cabinet. Values are stored as
 * given; nothing keeps num positive or ties price to num.
 */
package com.example.evm.mode;

/**
 * 购物车商品
 */
public class ShoopingItem {
	private int id;
	private String product_id;
	private String name;
	private String cover_url;
	private String price;
	private int num;
	/**
	 * ready is a boxed Boolean that starts null, so unboxing it into a boolean before it is set
	 * throws NullPointerException.
	 */
	private Boolean ready;
	private String cabinet_code;
	private int cabinet_id;
	private int cabinet_product_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public String getCabinet_code() {
		return cabinet_code;
	}

	public void setCabinet_code(String cabinet_code) {
		this.cabinet_code = cabinet_code;
	}

	public int getCabinet_id() {
		return cabinet_id;
	}

	public void setCabinet_id(int cabinet_id) {
		this.cabinet_id = cabinet_id;
	}

	public int getCabinet_product_id() {
		return cabinet_product_id;
	}

	public void setCabinet_product_id(int cabinet_product_id) {
		this.cabinet_product_id = cabinet_product_id;
	}
}
