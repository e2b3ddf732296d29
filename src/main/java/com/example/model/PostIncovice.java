/*
 * Pairs an access token with an AddIncovice invoice so both travel as one object through plain
 * accessors.
 */
package com.example.model;

public class PostIncovice {
	 private String  access_token;
	 
	 private AddIncovice invoice;
	 
		public String getAccess_token() {
		return access_token;
	 }

	 public void setAccess_token(String access_token) {
		this.access_token = access_token;
	 }
	 
	public AddIncovice getInvoice() {
		return invoice;
	}

	public void setInvoice(AddIncovice invoice) {
		this.invoice = invoice;
	}
}
