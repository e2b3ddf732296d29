/*
 * Holds the user's real_name string, which is null until set.
 */
package com.example.evm.mode;

/**
 * 用户信息
 */
public class Person {
	private String real_name;

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
}
