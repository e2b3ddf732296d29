package com.example.model;

public class AddIncovice {
	private String invoice_type;
	private String title;

	public String getInvoice_type() {
		return invoice_type;
	}

	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
