/*
 * Order details to submit: a ptype, an address id, an invoice id, a remark and a File to upload.
 */
package com.example.evm.mode;

import java.io.File;

public class OrderDemo {

	private int ptype;
	private String address_id;
	private int invoice_id;
	private String remark;
	/**
	 * Holds only a File reference; nothing here reads or checks the file.
	 */
	private File upload_file;
	
	
	

	public File getUpload_file() {
		return upload_file;
	}

	public void setUpload_file(File upload_file) {
		this.upload_file = upload_file;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public int getPtype() {
		return ptype;
	}

	/**
	 * The setter for ptype is named setPtype_id, while its getter is getPtype.
	 */
	public void setPtype_id(int ptype) {
		this.ptype = ptype;
	}

	public int getInvoice_id() {
		return invoice_id;
	}

	public void setInvoice_id(int invoice_id) {
		this.invoice_id = invoice_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
