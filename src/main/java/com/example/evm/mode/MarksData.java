/*
 * Read-only reply holder with a status flag, an error message and a list of Products; the list is
 * null until filled.
 */
package com.example.evm.mode;

import java.util.List;

/**
 * 我的关注（user_marks）
 */
public class MarksData {
	private boolean status;
	private String error_message;
	private List<Products> data;

	public boolean getStatus() {
		return status;
	}

	public String getError_message() {
		return error_message;
	}

	public List<Products> getData() {
		return data;
	}
}
