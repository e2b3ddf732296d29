/*
 * Read-only reply holder: a status flag, an error message and a nested Data with the product list
 * and its filter conditions.
 */
package com.example.evm.mode;

import java.util.List;

/**
 * 商品列表（products、cabinets/products、home/search）
 */
public class ProductList {
	private boolean status;
	private String error_message;
	private Data data;

	public boolean getStatus() {
		return status;
	}

	public String getError_message() {
		return error_message;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Data is a static nested class, so it is created without an outer ProductList; it also has
	 * getters only.
	 */
	public static class Data {
		private List<Products> products;
		private SaleAttributeVo conditions_hash;

		public List<Products> getProducts() {
			return products;
		}

		public SaleAttributeVo getConditions_hash() {
			return conditions_hash;
		}
	}
}
