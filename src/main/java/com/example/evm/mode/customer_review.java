/*
 * Holds one product review: its text, a float total_rating, the reviewer's username and a
 * created_at string. It implements Serializable, so a review can be written as a Java object
 * stream.
 */
package com.example.evm.mode;

import java.io.Serializable;

/**
 * 商品评价
 */
public class customer_review implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * total_rating starts at 0.0 and is not range-checked, so any float can be stored.
	 */
	private float total_rating;
	private String username;
	private String created_at;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getTotal_rating() {
		return total_rating;
	}

	public void setTotal_rating(float total_rating) {
		this.total_rating = total_rating;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
