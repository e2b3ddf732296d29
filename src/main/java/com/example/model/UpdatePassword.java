/*
 * Pairs an UpdateUser, which holds only an email, with an access token string.
 */
package com.example.model;

public class UpdatePassword {
	private UpdateUser user;
	private String access_token;

	public UpdateUser getUser() {
		return user;
	}

	public void setUser(UpdateUser user) {
		this.user = user;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
