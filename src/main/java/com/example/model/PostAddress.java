/*
 * Pairs an access token with an Address so both can be passed as one object; the accessors only
 * read and write the two fields.
 */
package com.example.model;

public class PostAddress {

	private String  access_token;
	
	private Address  address;
	
	

	public String getAccess_token() {
		return access_token;
	}



	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}



	public Address getAddress() {
		return address;
	}



	public void setAddress(Address address) {
		this.address = address;
	}



	
}
