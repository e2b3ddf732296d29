/*
 * Serializable list entry that pairs a sort/filter letter with a name in Chinese, English and
 * traditional Chinese, plus an optional province. The constructors decide which fields are filled:
 * the letter-only form sets just type and sortLetters. The name forms copy the letter into both
 * sortLetters and filter_char.
 */
package com.tallevia.bluesky.utils;

import java.io.Serializable;

public class SortModelTrain implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 2 only with the no-arg constructor; every other constructor overwrites it.
	 */
	public int type = 2;
	private String sortLetters; //首字母
	private String filter_char;
	private String province;// 省份

	private String nameEN;// 英文名
	private String nameTW;// 繁体名
	private String nameCN;// 中文名

	/**
	 * filter_char and all names stay null with this constructor, so callers must handle nulls when
	 * filtering.
	 */
	public SortModelTrain(int type, String sortLetters) {
		super();
		this.type = type;
		setSortLetters(sortLetters);
	}

	/**
	 * The same letter is stored as both sortLetters and filter_char; they diverge only through
	 * their setters.
	 */
	public SortModelTrain(int type, String letter, String nameCN, String nameEN, String nameTW, String province) {
		super();
		this.filter_char = letter;
		this.type = type;
		this.sortLetters = letter;
		this.nameCN = nameCN;
		this.nameEN = nameEN;
		this.nameTW = nameTW;
		this.province = province;
	}

	/**
	 * Same as the six-argument form, except province stays null.
	 */
	public SortModelTrain(int type, String letter, String nameCN, String nameEN, String nameTW) {
		super();
		this.filter_char = letter;
		this.type = type;
		this.sortLetters = letter;
		this.nameCN = nameCN;
		this.nameEN = nameEN;
		this.nameTW = nameTW;
	}

	public SortModelTrain() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getFilter_char() {
		return filter_char;
	}

	public void setFilter_char(String filter_char) {
		this.filter_char = filter_char;
	}

	public String getNameCN() {
		return nameCN;
	}

	public void setNameCN(String name) {
		this.nameCN = name;
	}

	public String getNameEN() {
		return nameEN;
	}

	public void setNameEN(String name) {
		this.nameEN = name;
	}

	public String getNameTW() {
		return nameTW;
	}

	public void setNameTW(String nameTW) {
		this.nameTW = nameTW;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}
