/*
 * Collects what an order confirmation needs: lists of addresses, invoices and item data, the
 * total, the chosen address and invoice ids, a cabinet time and two cabinet flags. It is a plain
 * holder: every list may be null, and nothing checks the chosen ids against the lists.
 */
package com.example.evm.mode;

import java.util.List;

/**
 * 确认订单数据（orders/new）
 */
public class NewOrder {
	private List<Address> address;
	private List<Invoices> invoices;
	private List<Product_Data> items;
	/**
	 * total is text, so any sum must be parsed before arithmetic.
	 */
	private String total;
	/**
	 * address_id is a String while invocice_id is an int, so the two ids are compared and set in
	 * different ways.
	 */
	private String address_id;
	private int invocice_id;
	private String cabinet_time;
	private int exist_esp;
	private boolean only_esp;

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

	public List<Product_Data> getItems() {
		return items;
	}

	public void setItems(List<Product_Data> items) {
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

	public String getCabinet_time() {
		return cabinet_time;
	}

	public void setCabinet_time(String cabinet_time) {
		this.cabinet_time = cabinet_time;
	}

	public int getExist_esp() {
		return exist_esp;
	}

	public void setExist_esp(int exist_esp) {
		this.exist_esp = exist_esp;
	}

	public boolean getOnly_esp() {
		return only_esp;
	}

	public void setOnly_esp(boolean only_esp) {
		this.only_esp = only_esp;
	}
}
