/*
 * Holds one recommended product: id, name, cover image and two prices. price and market_price are
 * Strings, so they keep their text form and must be parsed before any comparison or arithmetic.
 */
package com.example.evm.mode;

/**
 * 推荐商品
 */
public class Recommends {
	private int id;
	private String name;
	private String cover_url;
	private String price;
	private String market_price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
}
