/*
 * Holds a review's text content and its total rating, an int that defaults to 0.
 */
package com.example.evm.mode;

public class OrderReview {
	private String content;
	private int total_rating;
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
