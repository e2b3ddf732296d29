/*
 * Holds account fields: email, login name, password, password confirmation, real name and tel,
 * each a String with its own accessors.
 */
package com.example.model;

public class User {
	private String email;
	private String login_name;
	private String password;
	/**
	 * Nothing here checks that password and password_confirmation match.
	 */
	private String password_confirmation;
	private String real_name;
	private String tel;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns password_confirmation and pairs with setPassword_confirmation below, even though the
	 * names differ.
	 */
	public String getPassword_confirmati() {
		return password_confirmation;
	}

	public void setPassword_confirmation(String password_confirmation) {
		this.password_confirmation = password_confirmation;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
