/*
 * Holder for one order as shown to the user: status, totals and prices as strings, supplier and
 * invoice details, delivery and upload info, payment type, two item lists, counts, ids and a list
 * of Order_Status_Operation entries. Each field is read and written through plain accessors with
 * no checks. Some accessor pairs share a field: getState and setState use status, and both
 * setInvoice_type_value and setInvoice_type_value_1 write invoice_type_value.
 */
package com.example.evm.mode;

import java.util.List;

public class OrdersDemo {
	
	/**
	 * Also read and written by getState and setState, so state and status are one value.
	 */
	private String status;
	/**
	 * Money values such as save_price, total, order_total and freight are kept as strings, so
	 * arithmetic needs parsing first.
	 */
	private String save_price;
	private String total;
	private String card_nos;
	/**
	 * Public, so it can be changed directly as well as through getPayment and setPayment.
	 */
	public String payment;
	
	private String emall_order_no;
	private String emall_num;
	private String supplier_name;
	private String supplier_tel;
	private String invoice_phone;
	private String invoice_bank;
	private String invoice_name;
	private String invoice_tax_no;
	
	private String invoice_bank_code;
	private String invoice_bank_address;
	private String invoice_title;
	private String invoice_type;
	private String invoice_type_value;
	
	private String deliver_info;
	private String upload_file_url;
	private String created_at;
	private String remark;
	
	private String pay_type;
	/**
	 * items and order_items are two separate lists; setting one leaves the other unchanged.
	 */
	private List<Order_Product > items;
	private List<Order_Product > order_items;
	private int order_type;
	/**
	 * items_num is an int held apart from both lists and is not computed from their sizes.
	 */
	private int items_num;
	/**
	 * num is a String, separate from the int items_num.
	 */
	private String num;
	private String id;
	private String order_total;
	
	private String freight;
	private String supplier_pic;
	private String workflow_state;
	private List<Order_Status_Operation>  status_operation;
	
	
	/**
	 * Boxed Boolean, so getIs_customer returns null when never set.
	 */
	private Boolean is_customer;

	/**
	 * Returns the held list, not a copy.
	 */
	public List<Order_Status_Operation> getStatus_operation() {
		return status_operation;
	}

	public void setStatus_operation(List<Order_Status_Operation> status_operation) {
		this.status_operation = status_operation;
	}

	public Boolean getIs_customer() {
		return is_customer;
	}

	public void setIs_customer(Boolean is_customer) {
		this.is_customer = is_customer;
	}

	public List<Order_Product> getOrder_items() {
		return order_items;
	}

	public void setOrder_items(List<Order_Product> order_items) {
		this.order_items = order_items;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSave_price() {
		return save_price;
	}

	public void setSave_price(String save_price) {
		this.save_price = save_price;
	}

	public String getTotal() {
		return total;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCard_nos() {
		return card_nos;
	}

	public void setCard_nos(String card_nos) {
		this.card_nos = card_nos;
	}

	public String getEmall_num() {
		return emall_num;
	}

	public String getEmall_order_no() {
		return emall_order_no;
	}

	public void setEmall_order_no(String emall_order_no) {
		this.emall_order_no = emall_order_no;
	}

	public void setEmall_num(String emall_num) {
		this.emall_num = emall_num;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public String getSupplier_tel() {
		return supplier_tel;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	public void setSupplier_tel(String supplier_tel) {
		this.supplier_tel = supplier_tel;
	}

	public String getInvoice_bank_address() {
		return invoice_bank_address;
	}

	public String getInvoice_bank_code() {
		return invoice_bank_code;
	}

	public String getInvoice_phone() {
		return invoice_phone;
	}

	public void setInvoice_bank(String invoice_bank) {
		this.invoice_bank = invoice_bank;
	}

	public void setInvoice_bank_address(String invoice_bank_address) {
		this.invoice_bank_address = invoice_bank_address;
	}

	public void setInvoice_bank_code(String invoice_bank_code) {
		this.invoice_bank_code = invoice_bank_code;
	}

	public void setInvoice_phone(String invoice_phone) {
		this.invoice_phone = invoice_phone;
	}

	public void setInvoice_type_value(String invoice_type_value) {
		this.invoice_type_value = invoice_type_value;
	}

	public String getInvoice_bank() {
		return invoice_bank;
	}

	/**
	 * Despite its get prefix, this takes an argument and writes invoice_bank, the same as
	 * setInvoice_bank.
	 */
	public void getInvoice_bank(String invoice_bank) {
		this.invoice_bank = invoice_bank;
	}

	public String getInvoice_name() {
		return invoice_name;
	}

	public void setInvoice_name(String invoice_name) {
		this.invoice_name = invoice_name;
	}

	public String getInvoice_tax_no() {
		return invoice_tax_no;
	}



	public void setInvoice_tax_no(String invoice_tax_no) {
		this.invoice_tax_no = invoice_tax_no;
	}



	public String getInvoice_type_value() {
		return invoice_type_value;
	}



	/**
	 * Writes the same field as setInvoice_type_value; either one sets what getInvoice_type_value
	 * returns.
	 */
	public void setInvoice_type_value_1(String invoice_type_value) {
		this.invoice_type_value = invoice_type_value;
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



	public String getUpload_file_url() {
		return upload_file_url;
	}



	public void setUpload_file_url(String upload_file_url) {
		this.upload_file_url = upload_file_url;
	}



	public String getCreated_at() {
		return created_at;
	}



	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}



	public String getRemark() {
		return remark;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}

	

	/**
	 * Returns status, since there is no separate state field.
	 */
	public String getState() {
		return status;
	}



	/**
	 * Overwrites status, so a later setStatus replaces this value, and the reverse.
	 */
	public void setState(String state) {
		this.status = state;
	}



	public List<Order_Product> getItems() {
		return items;
	}



	public int getOrder_type() {
		return order_type;
	}



	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}



	/**
	 * Returns the stored count as set, which may differ from getItems().size().
	 */
	public int getItems_num() {
		return items_num;
	}

	public void setItems_num(int items_num) {
		this.items_num = items_num;
	}

	public void setItems(List<Order_Product> items) {
		this.items = items;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getId() {
		return id;
	}



	public void setNum(String num) {
		this.num = num;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	/**
	 * Returns the String num, which is distinct from getItems_num.
	 */
	public String getNum() {
		return num;
	}



	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}



	public String getOrder_total() {
		return order_total;
	}



	public void setSupplier_pic(String supplier_pic) {
		this.supplier_pic = supplier_pic;
	}



	public String getSupplier_pic() {
		return supplier_pic;
	}



	/**
	 * workflow_state is a separate string from status; setting one does not change the other.
	 */
	public void setWorkflow_state(String workflow_state) {
		this.workflow_state = workflow_state;
	}



	public String getWorkflow_state() {
		return workflow_state;
	}


	


	

	

	
	

}
