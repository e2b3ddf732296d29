/*
 * Holds one page of bill records together with paging counters and status flags. The outer bean
 * wraps a single SubData, which carries the page metadata and a list of BillDataBean rows. Both
 * nested types are non-static inner classes, so each instance is tied to an enclosing
 * BillMangerListBean, and code outside must create them as outer.new SubData() or outer.new
 * BillDataBean(). No field is validated or derived: every getter returns exactly what its setter
 * last stored, or the Java default if it was never set.
 */
package com.melvivel.bean;

import java.util.List;

public class BillMangerListBean {

	/**
	 * Null until setPage is called; getPage hands back the stored reference itself, so callers
	 * share and can change the same SubData.
	 */
	private SubData page;

	public SubData getPage() {
		return page;
	}

	public void setPage(SubData page) {
		this.page = page;
	}

	public class SubData {
		private boolean tokenRefreshState;
		/**
		 * Null until set, and getList returns the stored list rather than a copy, so adding to it
		 * changes this bean; an empty list and null are different states.
		 */
		private List<BillDataBean> list;
		/**
		 * pageNum, pageSize, totalPage and totalRow are independent ints that nothing here ties
		 * together; for example, totalRow 45 with pageSize 10 is not turned into totalPage 5, so
		 * whatever sets them must keep them consistent.
		 */
		private int pageNum;
		private int pageSize;
		private boolean result;
		private String resultMsg;
		private int state;
		private int totalPage;
		private int totalRow;

		public boolean isTokenRefreshState() {
			return tokenRefreshState;
		}

		public void setTokenRefreshState(boolean tokenRefreshState) {
			this.tokenRefreshState = tokenRefreshState;
		}

		public List<BillDataBean> getList() {
			return list;
		}

		public void setList(List<BillDataBean> list) {
			this.list = list;
		}

		public int getPageNum() {
			return pageNum;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public boolean isResult() {
			return result;
		}

		public void setResult(boolean result) {
			this.result = result;
		}

		public String getResultMsg() {
			return resultMsg;
		}

		public void setResultMsg(String resultMsg) {
			this.resultMsg = resultMsg;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}

		public int getTotalRow() {
			return totalRow;
		}

		public void setTotalRow(int totalRow) {
			this.totalRow = totalRow;
		}
	}

	/**
	 * One bill row; instances need an enclosing BillMangerListBean.
	 */
	public class BillDataBean {

		/**
		 * c_billnum and c_create_time are kept as strings, so no number or date parsing or format
		 * check happens in this class.
		 */
		private String c_billnum;
		/**
		 * The five price fields are independent doubles; nothing here computes one from another,
		 * such as expenseprice from the others.
		 */
		private double c_categoryprice;
		private String c_create_time;
		private double c_originalprice;
		private double c_paymentprice;
		private double expenseprice;
		private int id;
		private double unexpenseprice;
		private int category_id;
		/**
		 * c_pay_state and category_id are primitive ints, so a value that was never set reads as 0
		 * and cannot be told apart from an explicit 0.
		 */
		private int c_pay_state;

		public String getC_billnum() {
			return c_billnum;
		}

		public void setC_billnum(String c_billnum) {
			this.c_billnum = c_billnum;
		}

		public double getC_categoryprice() {
			return c_categoryprice;
		}

		public void setC_categoryprice(double c_categoryprice) {
			this.c_categoryprice = c_categoryprice;
		}

		public String getC_create_time() {
			return c_create_time;
		}

		public void setC_create_time(String c_create_time) {
			this.c_create_time = c_create_time;
		}

		public double getC_originalprice() {
			return c_originalprice;
		}

		public void setC_originalprice(double c_originalprice) {
			this.c_originalprice = c_originalprice;
		}

		public int getC_pay_state() {
			return c_pay_state;
		}

		public void setC_pay_state(int c_pay_state) {
			this.c_pay_state = c_pay_state;
		}

		public double getC_paymentprice() {
			return c_paymentprice;
		}

		public void setC_paymentprice(double c_paymentprice) {
			this.c_paymentprice = c_paymentprice;
		}

		public int getCategory_id() {
			return category_id;
		}

		public void setCategory_id(int category_id) {
			this.category_id = category_id;
		}

		public double getExpenseprice() {
			return expenseprice;
		}

		public void setExpenseprice(double expenseprice) {
			this.expenseprice = expenseprice;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public double getUnexpenseprice() {
			return unexpenseprice;
		}

		public void setUnexpenseprice(double unexpenseprice) {
			this.unexpenseprice = unexpenseprice;
		}
	}
}
