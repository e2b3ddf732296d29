/*
 * Holds an area entry with an int id, a name and a pcc_names string, each with a plain getter and
 * setter.
 */
package com.example.model;

public class AreasNext {
	private int id;
	private String name;
	private String pcc_names;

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

	public String getPcc_names() {
		return pcc_names;
	}

	public void setPcc_names(String pcc_names) {
		this.pcc_names = pcc_names;
	}
}
