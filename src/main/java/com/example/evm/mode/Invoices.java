/*
 * Holds one invoice choice: an int id and type, a title and a content type string. It implements
 * Serializable, so it can be written as a Java object stream.
 */
package com.example.evm.mode;

import java.io.Serializable;

/**
 * 发票
 */
public class Invoices implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized copies readable as long as any field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private int invoice_type;
	private String content_type;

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

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
}
