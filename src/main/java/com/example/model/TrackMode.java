/*
 * Serializable record of twelve independent String fields: context and time, a name with mobile
 * and phone, dep, delivery_time, track_name, num, and content, operator and oprate_time. Each
 * field has its own getter and setter, and none is derived from another. Any field not set stays
 * null.
 */
package com.example.model;

import java.io.Serializable;

public class TrackMode implements Serializable {
	/**
	 * context and content are separate fields; setting one leaves the other null.
	 */
	private String context;
	private String time;
	private String name;
	private String mobile;
	private String dep;
	private String delivery_time;
	private String track_name;
	private String num;
	/**
	 * phone and mobile are likewise separate, so readers must check both.
	 */
	private String phone;
	private String content;
	private String operator;
	/**
	 * The spelling oprate_time is shared by the field and both accessors, so a rename must change
	 * all three.
	 */
	private String oprate_time;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDep() {
		return dep;
	}

	public void setDep(String dep) {
		this.dep = dep;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public String getTrack_name() {
		return track_name;
	}

	public void setTrack_name(String track_name) {
		this.track_name = track_name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOprate_time() {
		return oprate_time;
	}

	public void setOprate_time(String oprate_time) {
		this.oprate_time = oprate_time;
	}
}
