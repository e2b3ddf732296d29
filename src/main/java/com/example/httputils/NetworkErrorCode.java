/*
 * Fixed negative error codes with Chinese messages for failed requests, empty results, no
 * connection and JSON parse errors.
 */
package com.example.httputils;

/**
 *  网络请求错误码
 *
 */
public enum NetworkErrorCode {

	NET_CONNECTION_ERROR(-9999,"网络请求失败"),
	
	NET_CONNECTION_EMPTY(-10000,"找不到任何结果"),
	
	NET_CONNECTION_NONE(-10001,"你还没有连上网"),
	
	JSON_PARASE_ERROR(-10002,"json 解析错误");
	
	/**错误编码**/
	private int code;
	
	/**描述**/
	private String description;
	
	NetworkErrorCode(int code){
		this(code,"error");
	}
	
	NetworkErrorCode(int code,String msg){
		this.code = code;
		this.description = msg;
	}
	
	
	public int getCode(){
		return this.code;
	}
	
	/**
	 * Each enum constant is one shared instance, so changing the description here changes it for
	 * every later reader of that constant.
	 */
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return this.description;
	}

}
