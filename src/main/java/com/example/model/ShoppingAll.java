/*
 * Groups a list of ShoopingItem entries under one supplier name, with an image field and a ready
 * flag, all as plain properties. The flag is a boxed Boolean, so it reads null until set, and
 * auto-unboxing it then throws.
 */
package com.example.model;

import java.util.List;

public class ShoppingAll {
	private String emall_img;
	private String supplier_name;
	private List<ShoopingItem>  items;
	private Boolean ready;
	
	public String getEmall_img() {
		return emall_img;
	}
	public void setEmall_img(String emall_img) {
		this.emall_img = emall_img;
	}
	public Boolean getReady() {
		return ready;
	}
	public void setReady(Boolean ready) {
		this.ready = ready;
	}
	
	
	public String getSupplier_name() {
		return supplier_name;
	}
	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}
	public List<ShoopingItem> getItems() {
		return items;
	}
	public void setItems(List<ShoopingItem> items) {
		this.items = items;
	}
	
}
