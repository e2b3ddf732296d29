/*
 * Serializable order summary built almost entirely from strings. It holds the number, state,
 * workflow state, ptype, supplier name and image, invoice title and type, delivery info, remark,
 * payment, an upload url, money amounts and a creation time. Beside these are two Order_Product
 * lists and two nullable Boolean flags. Each field has its own getter and setter, and no method
 * derives one field from another.
 */
package com.example.model;

import java.io.Serializable;
import java.util.List;

public class OrdersDemo implements Serializable {
	private String num;
	/**
	 * state and workflow_state are separate strings; nothing here keeps them in step.
	 */
	private String state;
	private String workflow_state;
	/**
	 * ptype is a String here, while Purchase_demand keeps ptype as an int.
	 */
	private String ptype;
	private String supplier_name;
	private String supplier_img;
	/**
	 * items and order_items are independent lists; setting one never fills the other, so readers
	 * must use whichever was set.
	 */
	private List<Order_Product> items;
	/**
	 * Order_Product is Serializable, so these lists serialize with the order when the list
	 * implementation is serializable too.
	 */
	private List<Order_Product> order_items;
	/**
	 * Both Boolean flags are null when unset; testing them with if unboxes and throws
	 * NullPointerException on null.
	 */
	private Boolean is_customer;
	private Boolean can_after_service;
	private String invoice_title;
	/**
	 * invoice_type is text here, unlike the int in Invoices.
	 */
	private String invoice_type;
	private String deliver_info;
	private String remark;
	private String payment;
	private String upload_file_url;
	/**
	 * total and save_price are strings, so any arithmetic on them needs parsing first.
	 */
	private String total;
	private String save_price;
	/**
	 * created_at is kept as raw text; no date parsing happens here.
	 */
	private String created_at;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getWorkflow_state() {
		return workflow_state;
	}

	public void setWorkflow_state(String workflow_state) {
		this.workflow_state = workflow_state;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	public String getSupplier_img() {
		return supplier_img;
	}

	public void setSupplier_img(String supplier_img) {
		this.supplier_img = supplier_img;
	}

	public List<Order_Product> getItems() {
		return items;
	}

	public void setItems(List<Order_Product> items) {
		this.items = items;
	}

	public List<Order_Product> getOrder_items() {
		return order_items;
	}

	public void setOrder_items(List<Order_Product> order_items) {
		this.order_items = order_items;
	}

	public Boolean getIs_customer() {
		return is_customer;
	}

	public void setIs_customer(Boolean is_customer) {
		this.is_customer = is_customer;
	}

	public Boolean getCan_after_service() {
		return can_after_service;
	}

	public void setCan_after_service(Boolean can_after_service) {
		this.can_after_service = can_after_service;
	}

	public String getInvoice_title() {
		return invoice_title;
	}

	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}

	public String getInvoice_type() {
		return invoice_type;
	}

	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}

	public String getDeliver_info() {
		return deliver_info;
	}

	public void setDeliver_info(String deliver_info) {
		this.deliver_info = deliver_info;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getUpload_file_url() {
		return upload_file_url;
	}

	public void setUpload_file_url(String upload_file_url) {
		this.upload_file_url = upload_file_url;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getSave_price() {
		return save_price;
	}

	public void setSave_price(String save_price) {
		this.save_price = save_price;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
