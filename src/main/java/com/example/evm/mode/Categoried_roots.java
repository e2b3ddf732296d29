/*
 * Holds one category node with id, name, picture, type and a list of child nodes of this same
 * class, so a whole category tree nests through children.
 */
package com.example.evm.mode;

import java.util.List;

/**
 * 分类
 */
public class Categoried_roots {
	private String id;
	private String name;
	private String pic_url;
	private String type;
	/**
	 * children is null until set, so code that walks the tree must treat both null and an empty
	 * list as a leaf.
	 */
	private List<Categoried_roots> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Categoried_roots> getChildren() {
		return children;
	}

	public void setChildren(List<Categoried_roots> children) {
		this.children = children;
	}
}
