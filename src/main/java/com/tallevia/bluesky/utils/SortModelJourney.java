/*
 * Serializable item in the journey city picker, holding city code, name, pinyin, an international
 * flag and the sortLetters that JourneyPinyinComparator orders on.
 */
package com.tallevia.bluesky.utils;

import java.io.Serializable;

/**
 * 行程城市选择列表的一项
 */
public class SortModelJourney implements Serializable {
	/**
	 * Fixed so that items serialized earlier remain readable.
	 */
	private static final long serialVersionUID = 1L;

	/** 0 历史（最近），1 热门，2 普通 */
	public int type = 2;
	private String cityCode;
	private String cityName;
	private String cityPinYin;
	private String international;
	/**
	 * "#" and "*" rank ahead of all other values when sorted.
	 */
	private String sortLetters;

	public SortModelJourney() {
		super();
	}

	/**
	 * Fills only type and sortLetters; the city fields stay null.
	 */
	public SortModelJourney(int type, String sortLetters) {
		super();
		this.type = type;
		this.sortLetters = sortLetters;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityPinYin() {
		return cityPinYin;
	}

	public void setCityPinYin(String cityPinYin) {
		this.cityPinYin = cityPinYin;
	}

	public String getInternational() {
		return international;
	}

	public void setInternational(String international) {
		this.international = international;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
