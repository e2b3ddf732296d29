/*
 * Holds a group of products with a name, a category name, an int category id, a color string and
 * two separate Product_list lists.
 */
package com.example.model;

import java.util.List;

public class tj_products_list {
	private String name;
	private String category_name;
	/**
	 * An int, so it reads 0 when unset, while category_name stays null.
	 */
	private int category_id;
	/**
	 * Kept as text; nothing here checks its format.
	 */
	private String color;
	/**
	 * product_list and product_lists are independent fields with their own accessors; filling one
	 * leaves the other null, so readers must pick the one that was set.
	 */
	private List<Product_list> product_list;
	private List<Product_list> product_lists;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<Product_list> getProduct_list() {
		return product_list;
	}

	public void setProduct_list(List<Product_list> product_list) {
		this.product_list = product_list;
	}

	public List<Product_list> getProduct_lists() {
		return product_lists;
	}

	public void setProduct_lists(List<Product_list> product_lists) {
		this.product_lists = product_lists;
	}
}
