/*
 * Plain holder of counts: eight int counters for orders in various states, marks and purchase
 * demands, plus an invoice count kept as a String. Each field has one getter and one setter, and
 * nothing is computed.
 */
package com.example.model;

public class My_InfoDemo {
	private int order_wait_pay_num;
	
	private int order_paid_num;
	
	private int order_wait_num;
	
	private int order_finish_num;
	
	private int mark_num;
	
	private int purchase_demand_num;
	
	/**
	 * The field and both of its accessors spell it orde_returning_num, so tools that bind by
	 * property name expect that exact key.
	 */
	private int orde_returning_num;
	
	public int getOrder_wait_num() {
		return order_wait_num;
	}

	public void setOrder_wait_num(int order_wait_num) {
		this.order_wait_num = order_wait_num;
	}

	public int getOrder_finish_num() {
		return order_finish_num;
	}

	public void setOrder_finish_num(int order_finish_num) {
		this.order_finish_num = order_finish_num;
	}

	public int getMark_num() {
		return mark_num;
	}

	public void setMark_num(int mark_num) {
		this.mark_num = mark_num;
	}

	public int getPurchase_demand_num() {
		return purchase_demand_num;
	}

	public void setPurchase_demand_num(int purchase_demand_num) {
		this.purchase_demand_num = purchase_demand_num;
	}

	/**
	 * Unlike the int counters, which start at 0, this value is null until set and is not limited
	 * to digits.
	 */
	private String invoice_num;
	
	
	public String getInvoice_num() {
		return invoice_num;
	}

	public void setInvoice_num(String invoice_num) {
		this.invoice_num = invoice_num;
	}

	public int getOrder_wait_pay_num() {
		return order_wait_pay_num;
	}

	public void setOrder_wait_pay_num(int order_wait_pay_num) {
		this.order_wait_pay_num = order_wait_pay_num;
	}

	public int getOrder_paid_num() {
		return order_paid_num;
	}

	public void setOrder_paid_num(int order_paid_num) {
		this.order_paid_num = order_paid_num;
	}

	public int getOrder_review_num() {
		return order_review_num;
	}

	public void setOrder_review_num(int order_review_num) {
		this.order_review_num = order_review_num;
	}

	public int getOrde_returning_num() {
		return orde_returning_num;
	}

	public void setOrde_returning_num(int orde_returning_num) {
		this.orde_returning_num = orde_returning_num;
	}

	/**
	 * Declared after the accessors that use it; where a field sits in the class body does not
	 * matter to methods.
	 */
	private int order_review_num;
	
}
