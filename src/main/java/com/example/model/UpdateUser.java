/*
 * Holds only an email string with a getter and setter.
 */
package com.example.model;

public class UpdateUser {
	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
