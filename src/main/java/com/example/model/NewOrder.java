/*
 * Holds data for placing an order: candidate address and invoice lists, the line items, a total
 * kept as a String, and the chosen address and invoice ids.
 */
package com.example.model;

import java.util.List;

public class NewOrder {
	private List<Address> address;
	private List<Invoices> invoices;
	private List<Product_info> items;
	private String total;
	/**
	 * address_id is a String while Address.id is an int, so matching them needs a conversion.
	 */
	private String address_id;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int invocice_id;

	public List<Address> getAddress() {
		return address;
	}

	public void setAddress(List<Address> address) {
		this.address = address;
	}

	public List<Invoices> getInvoices() {
		return invoices;
	}

	public void setInvoices(List<Invoices> invoices) {
		this.invoices = invoices;
	}

	public List<Product_info> getItems() {
		return items;
	}

	public void setItems(List<Product_info> items) {
		this.items = items;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public int getInvocice_id() {
		return invocice_id;
	}

	public void setInvocice_id(int invocice_id) {
		this.invocice_id = invocice_id;
	}
}
