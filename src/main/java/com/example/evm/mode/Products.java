/*
 * Describes one product: its identifiers, name, prices, sale unit, images, introduction, sku,
 * stock and a quantity num, plus a list of Cabinet_products. Prices and stock_num are Strings, so
 * any arithmetic must parse them first. The int fields default to 0 and the lists to null until
 * they are set.
 */
package com.example.evm.mode;

import java.util.List;

public class Products {
	private String supplier_name;
	/**
	 * product_id and id are separate fields with separate accessors, and nothing here ties one to
	 * the other.
	 */
	private int product_id;
	private String name;
	/**
	 * Prices are held as text, so parsing is left to callers, and a null or non-numeric value
	 * fails there.
	 */
	private String market_price;
	// 供应商编码
	private int supplier_id;
	private int id;
	private String price;
	// 规格
	private String sale_unit;
	private String cover_url;
	private String stock_num;
	/**
	 * num is an int quantity, unlike stock_num, which is text.
	 */
	private int num;
	private String yhl;
	private List<String> images_url;
	private String introduction;
	private String sku;
	private List<Cabinet_products> cabinet_products;

	public List<Cabinet_products> getCabinet_products() {
		return cabinet_products;
	}

	public void setCabinet_products(List<Cabinet_products> cabinet_products) {
		this.cabinet_products = cabinet_products;
	}

	public String getStock_num() {
		return stock_num;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public List<String> getImages_url() {
		return images_url;
	}

	public void setImages_url(List<String> images_url) {
		this.images_url = images_url;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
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

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setSupplier_id(int supplier_id) {
		this.supplier_id = supplier_id;
	}

	public int getSupplier_id() {
		return supplier_id;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setSale_unit(String sale_unit) {
		this.sale_unit = sale_unit;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getSale_unit() {
		return sale_unit;
	}

	public void setYhl(String yhl) {
		this.yhl = yhl;
	}

	public String getYhl() {
		return yhl;
	}
}
