/*
 * Stand-in for the closed Norsabex SDK (flight status / check-in / push): a call of the pages' jsInterface.onNativeFunction (JSON from prompt()).
 * Written from its callers in this app; the SDK itself cannot be had.
 */

package com.norsabex.umesdk.flightstatus.activity;

import java.io.Serializable;


public class JSParamInf implements Serializable {
	private static final long serialVersionUID = 1L;

	private String obj;
	private String func;
	private String[] args;

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String[] getArgs() {
		return args;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}
}
