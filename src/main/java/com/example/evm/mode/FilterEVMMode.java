/*
 * Holds one filter option: an id, a name and a checked flag that starts false and changes only
 * through setChecked.
 */
package com.example.evm.mode;

/**
 * 筛选条件
 */
public class FilterEVMMode {
	private String id;
	private String name;
	private boolean checked;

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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
