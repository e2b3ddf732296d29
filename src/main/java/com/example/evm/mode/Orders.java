/*
 * Order submission envelope: an access token, the OrderDemo details and two int flags.
 */
package com.example.evm.mode;

public class Orders {
	
	private String access_token;
	private OrderDemo  order;
	
	/**
	 * exist_esp and is_use_budget are ints that read 0 until set.
	 */
	private int exist_esp;
	private int is_use_budget;
	
	
	public int getExist_esp() {
		return exist_esp;
	}
	public void setExist_esp(int exist_esp) {
		this.exist_esp = exist_esp;
	}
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
	public OrderDemo getOrder() {
		return order;
	}
	public void setOrder(OrderDemo order) {
		this.order = order;
	}
	

}
