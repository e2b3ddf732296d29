/*
 * Bundles an access token string, a string id, an int order item id and an OrderReview object.
 */
package com.example.model;

public class OrderReviewDemo {
	private String access_token;
	private String id;
	/**
	 * An int, so it reads 0 when unset, while id stays null.
	 */
	private int order_item_id;
	private OrderReview review;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOrder_item_id() {
		return order_item_id;
	}

	public void setOrder_item_id(int order_item_id) {
		this.order_item_id = order_item_id;
	}

	public OrderReview getReview() {
		return review;
	}

	public void setReview(OrderReview review) {
		this.review = review;
	}
}
