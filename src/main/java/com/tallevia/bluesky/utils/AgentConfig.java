/*
 * Value holder for an agent's supplier id, name, office list, default flag, login code and logo;
 * only agentId can be read.
 */
package com.tallevia.bluesky.utils;

import java.util.ArrayList;

/**
 * 代理配置信息类
 */
public class AgentConfig {

	/**
	 * 供应商ID
	 */
	private String supplierId;

	/**
	 * 供应商名字
	 */
	private String name;

	/**
	 * 供应商下Office列表
	 */
	private ArrayList<String> offices;

	/**
	 * 是否默认
	 */
	private String isDefault;

	/**
	 * 代理商登入代码
	 */
	private String agentId;

	/**
	 * 代理商Logo字段
	 */
	private String logo;

	/**
	 * The one id fills both supplierId and agentId.
	 */
	public AgentConfig(String id, String name, ArrayList<String> offices) {
		super();
		this.supplierId = id;
		this.agentId = id;
		this.name = name;
		// The list is stored by reference, so later changes the caller makes to it show up here.
		this.offices = offices;
	}

	/**
	 * Leaves every field null.
	 */
	public AgentConfig() {
		super();
	}

	public String getAgentId() {
		return agentId;
	}

}
