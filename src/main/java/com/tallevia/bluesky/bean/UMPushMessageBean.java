/*
 * Read-only holder for the jumpValue and pm strings of a push message; the class has no setters.
 */
package com.tallevia.bluesky.bean;

/**
 * 推送消息的附加参数：跳转类型与航班参数（json字符串）
 */
public class UMPushMessageBean {

	private String jumpValue;

	private String pm;

	public String getJumpValue() {
		return jumpValue;
	}

	public String getPm() {
		return pm;
	}
}
