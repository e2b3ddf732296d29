/*
 * Mutable holder for one cabinet's record: code, numeric id, picture URL, position, two status
 * strings and warehouse name, each read and written through a plain getter and setter.
 */
package com.example.evm.mode;

public class CabinetMode {

	private String cabinet_code;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int cabinet_id;
	private String pic_url;
	private String position;
	/**
	 * status and use_status are two separate strings, read and written independently.
	 */
	private String status;
	private String use_status;
	
	private String warehouse_name;

	public String getCabinet_code() {
		return cabinet_code;
	}

	
	public void setCabinet_code(String cabinet_code) {
		this.cabinet_code = cabinet_code;
	}


	public int getCabinet_id() {
		return cabinet_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getPosition() {
		return position;
	}

	public String getUse_status() {
		return use_status;
	}

	public String getStatus() {
		return status;
	}
	

	public String getWarehouse_name() {
		return warehouse_name;
	}

	public void setCabinet_id(int cabinet_id) {
		this.cabinet_id = cabinet_id;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUse_status(String use_status) {
		this.use_status = use_status;
	}

	public void setWarehouse_name(String warehouse_name) {
		this.warehouse_name = warehouse_name;
	}

	
}
