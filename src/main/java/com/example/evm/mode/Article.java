/*
 * Wraps a single content string, which is null until set.
 */
package com.example.evm.mode;

/**
 * 供应商介绍
 */
public class Article {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
