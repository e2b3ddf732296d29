/*
 * Holds one product slot in a cabinet: cabinet and slot ids, two codes, a position string and two
 * counts. The counts, stock_num and num, are separate ints that nothing here relates or limits.
 */
package com.example.evm.mode;

/**
 * 售货柜里的一格商品
 */
public class Cabinet_products {
	private int cabinet_id;
	private int cabinet_product_id;
	private String cabinet_code;
	private String code;
	private String position;
	private int stock_num;
	private int num;

	public int getCabinet_id() {
		return cabinet_id;
	}

	/**
	 * This setter is named setCabient_id yet writes cabinet_id, so callers must use this exact
	 * name.
	 */
	public void setCabient_id(int cabinet_id) {
		this.cabinet_id = cabinet_id;
	}

	public int getCabinet_product_id() {
		return cabinet_product_id;
	}

	public void setCabinet_product_id(int cabinet_product_id) {
		this.cabinet_product_id = cabinet_product_id;
	}

	public String getCabinet_code() {
		return cabinet_code;
	}

	public void setCabinet_code(String cabinet_code) {
		this.cabinet_code = cabinet_code;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getStock_num() {
		return stock_num;
	}

	public void setStock_num(int stock_num) {
		this.stock_num = stock_num;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
