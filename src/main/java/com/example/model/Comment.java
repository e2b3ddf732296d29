/*
 * Serializable holder for one product review: product id, cover image URL, integer rating and text
 * content.
 */
package com.example.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing a field stops older serialized copies from being read back.
 */
public class Comment implements Serializable {

	private int product_id;
	
	private String cover_url;
	
	private int total_rating;

	private String content;
	
	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public int getTotal_rating() {
		return total_rating;
	}

	public void setTotal_rating(int total_rating) {
		this.total_rating = total_rating;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	
}
