/*
 * Defines a persisted record whose fields ActiveAndroid maps to table columns of the same names.
 * Every value, amounts and time included, is stored as a string. AvicCarRecordManger saves these
 * records and uses uuId as the key for looking them up and deleting them.
 */
package com.melvivel.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class AvicCarSaveRecordBean extends Model {
	/**
	 * uuId is the key the manager queries and deletes by; nothing in this class enforces
	 * uniqueness.
	 */
	@Column(name="uuId")
	private String uuId;
	@Column(name="payActual")
	private String payActual;
	@Column(name="payAll")
	private String payAll;
	@Column(name="expenseTicketNo")
	private String expenseTicketNo;
	@Column(name="expenseTime")
	private String expenseTime;
	@Column(name="expenseName")
	private String expenseName;
	public String getUuId() {
		return uuId;
	}
	public void setUuId(String uuId) {
		this.uuId = uuId;
	}
	public String getPayActual() {
		return payActual;
	}
	public void setPayActual(String payActual) {
		this.payActual = payActual;
	}
	public String getPayAll() {
		return payAll;
	}
	public void setPayAll(String payAll) {
		this.payAll = payAll;
	}
	public String getExpenseTicketNo() {
		return expenseTicketNo;
	}
	public void setExpenseTicketNo(String expenseTicketNo) {
		this.expenseTicketNo = expenseTicketNo;
	}
	public String getExpenseTime() {
		return expenseTime;
	}
	public void setExpenseTime(String expenseTime) {
		this.expenseTime = expenseTime;
	}
	public String getExpenseName() {
		return expenseName;
	}
	public void setExpenseName(String expenseName) {
		this.expenseName = expenseName;
	}
	
}
