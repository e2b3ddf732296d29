/*
 * Holds the category page data: a list of root category trees made of Categoried_roots and a
 * root_pic string. Both stay null until set.
 */
package com.example.evm.mode;

import java.util.List;

/**
 * 分类页数据
 */
public class ProTypeData {
	private List<Categoried_roots> catalogs;
	private String root_pic;

	public List<Categoried_roots> getCatalogs() {
		return catalogs;
	}

	public void setCatalogs(List<Categoried_roots> catalogs) {
		this.catalogs = catalogs;
	}

	public String getRoot_pic() {
		return root_pic;
	}

	public void setRoot_pic(String root_pic) {
		this.root_pic = root_pic;
	}
}
