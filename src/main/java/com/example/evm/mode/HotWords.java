/*
 * Read-only reply holder with a status flag, an error message and a HotWord payload; it has
 * getters but no setters.
 */
package com.example.evm.mode;

/**
 * 热搜词（home/hot_words）
 */
public class HotWords {
	private boolean status;
	private String error_message;
	private HotWord data;

	public boolean getStatus() {
		return status;
	}

	public String getError_message() {
		return error_message;
	}

	public HotWord getData() {
		return data;
	}
}
