/*
 * Holds a review's integer total rating and its text, the same pair Comment carries but without
 * the product id or cover URL.
 */
package com.example.model;

public class OrderReview {

	private int total_rating;
	
	private String content;
	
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
