package com.example.evm.mode;

import java.io.Serializable;

/**
 * 首页分类
 */
public class Catalog implements Serializable {
	private String catalog_id;
	private String name;
	private String img;

	public String getCatalog_id() {
		return catalog_id;
	}

	public void setCatalog_id(String catalog_id) {
		this.catalog_id = catalog_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
