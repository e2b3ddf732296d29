/*
 * Holds a category entry: an int id, a separate category_id kept as a String, and a name. The two
 * ids are set independently.
 */
package com.example.model;

public class CategoriesBean {
	private int id;
	private String category_id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
