/*
 * Holds a supplier's page data: a list of Recommends products, a phone string and an Article
 * holding the supplier's text. Each stays null until set.
 */
package com.example.evm.mode;

import java.util.List;

/**
 * 供应商首页数据
 */
public class SupplierData {
	private List<Recommends> products;
	private String tel;
	private Article article;

	public List<Recommends> getProducts() {
		return products;
	}

	public void setProducts(List<Recommends> products) {
		this.products = products;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}
}
