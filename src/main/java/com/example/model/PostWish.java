/*
 * Pairs an access token with a Purchase_demand.
 */
package com.example.model;

public class PostWish {

	private String access_token;
	
	/**
	 * The accessors are named for purchase_demand, so bean-based tools see that name while
	 * field-based ones see whish.
	 */
	private Purchase_demand whish;
	
	

	public String getAccess_token() {
		return access_token;
	}



	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}



	public Purchase_demand getPurchase_demand() {
		return whish;
	}



	public void setPurchase_demand(Purchase_demand whish) {
		this.whish = whish;
	}



	
}
