/*
 * Callbacks that report a request's result text, or its failure code and message.
 */
package com.example.httputils;

/**
 * 网络请求回调接口
 * 
 */
public interface HttpRequestListener {

	public abstract void onSuccess(String result);

	public abstract void onFailure(int code, String msg);
}
