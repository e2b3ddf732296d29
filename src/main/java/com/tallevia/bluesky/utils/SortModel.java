/*
 * Serializable item in the airport/city picker. It holds name, code, city, country and filter
 * fields plus sortLetters, which PinyinComparator orders on; all fields are plain values with
 * getters and setters.
 */
package com.tallevia.bluesky.utils;

import java.io.Serializable;

/**
 * 机场/城市选择列表的一项
 */
public class SortModel implements Serializable {
	/**
	 * Keeping this value fixed lets items serialized earlier still deserialize after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 0 历史（最近），1 热门，2 普通 */
	public int type = 2;
	private String name;
	private String code;
	private String city;
	private String kw;
	/**
	 * Sort key: "#" and "*" rank ahead of every other value, and the rest compare as strings.
	 */
	private String sortLetters;
	private String filter_char;
	private String city_code;
	private String nation_name;
	private String nation_code;
	private String isAp;

	/**
	 * type keeps its default of 2, and every string field stays null.
	 */
	public SortModel() {
		super();
	}

	/**
	 * Sets only type and sortLetters; all other fields remain null.
	 */
	public SortModel(int type, String sortLetters) {
		super();
		this.type = type;
		this.sortLetters = sortLetters;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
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

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getNation_name() {
		return nation_name;
	}

	public void setNation_name(String nation_name) {
		this.nation_name = nation_name;
	}

	public String getNation_code() {
		return nation_code;
	}

	public void setNation_code(String nation_code) {
		this.nation_code = nation_code;
	}

	public String getIsAp() {
		return isAp;
	}

	public void setIsAp(String isAp) {
		this.isAp = isAp;
	}
}
