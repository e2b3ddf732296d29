/*
 * Serializable invoice record with an int id, a title and an int invoice_type. content_type is
 * typed as Object, so any assigned value is kept as-is and readers must cast it.
 */
package com.example.model;

import java.io.Serializable;

public class Invoices implements Serializable {
	private int id;
	private String title;
	/**
	 * An int here, while AddIncovice and OrdersDemo keep invoice_type as a String.
	 */
	private int invoice_type;
	private Object content_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getInvoice_type() {
		return invoice_type;
	}

	public void setInvoice_type(int invoice_type) {
		this.invoice_type = invoice_type;
	}

	public Object getContent_type() {
		return content_type;
	}

	public void setContent_type(Object content_type) {
		this.content_type = content_type;
	}
}
