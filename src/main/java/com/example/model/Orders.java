/*
 * Groups an access token and an is_use_budget value with an OrderDemo order payload, all through
 * plain getters and setters.
 */
package com.example.model;

public class Orders {
	
	private String access_token;
	
	/**
	 * An int rather than a boolean, so it reads 0 until set.
	 */
	private int is_use_budget ;
	
	public int getIs_use_budget() {
		return is_use_budget;
	}
	public void setIs_use_budget(int is_use_budget) {
		this.is_use_budget = is_use_budget;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	private OrderDemo order;
	
	public OrderDemo getOrder() {
		return order;
	}

	public void setOrder(OrderDemo order) {
		this.order = order;
	}
	
}
