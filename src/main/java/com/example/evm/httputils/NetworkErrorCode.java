/*
 * Fixed set of network and parsing error constants, each pairing a negative numeric code with a
 * user-facing Chinese message.
 */
package com.example.evm.httputils;

public enum NetworkErrorCode {
	/** 请求网络失败 */
	NET_CONNECTION_ERROR(-9999, "网络请求失败"),
	/** 没有任何搜索结果 */
	NET_CONNECTION_EMPTY(-10000, "找不到任何结果"),
	/** 你还没有连上网 */
	NET_CONNECTION_NONE(-10001, "你还没有连上网"),
	/** json 解析错误 */
	JSON_PARASE_ERROR(-10002, "json 解析错误")

	;

	private int code;
	private String description;

	/**
	 * Defaults the description to "error" when only a code is given.
	 */
	NetworkErrorCode(int code) {
		this(code, "error");
	}

	NetworkErrorCode(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Enum constants are single shared instances, so this changes the description every user of
	 * that constant sees for the rest of the process.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

}
