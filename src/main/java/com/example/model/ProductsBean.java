/*
 * Holds a node with an int id, a name, an ancestry string and an int ancestry_depth. Both ancestry
 * fields are set independently, so nothing here keeps the depth matched to the string.
 */
package com.example.model;

public class ProductsBean {
	private int id;
	private String name;
	private String ancestry;
	private int ancestry_depth;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAncestry() {
		return ancestry;
	}

	public void setAncestry(String ancestry) {
		this.ancestry = ancestry;
	}

	public int getAncestry_depth() {
		return ancestry_depth;
	}

	public void setAncestry_depth(int ancestry_depth) {
		this.ancestry_depth = ancestry_depth;
	}
}
