/*
 * Holds a supplier's name, image, activity_id and supplier_code, all as strings with plain
 * accessors. Nothing here links activity_id to any other record.
 */
package com.example.model;

public class Supplier {
	private String name;
	private String img;
	/**
	 * Kept as text, so comparisons with numeric ids elsewhere need a conversion.
	 */
	private String activity_id;
	private String supplier_code;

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

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getSupplier_code() {
		return supplier_code;
	}

	public void setSupplier_code(String supplier_code) {
		this.supplier_code = supplier_code;
	}
}
