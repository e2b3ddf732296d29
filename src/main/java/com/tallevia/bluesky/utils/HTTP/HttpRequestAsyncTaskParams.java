/*
 * Mutable bundle of the context, URL and result callback for one asynchronous HTTP request. Each
 * field stays null until its setter runs.
 */
package com.tallevia.bluesky.utils.HTTP;

import android.content.Context;

/**
 * 异步http请求的参数：上下文、地址与回调
 */
public class HttpRequestAsyncTaskParams {

	private Context context;
	private String url;
	private HttpResponseListener responCallback;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HttpResponseListener getResponCallback() {
		return responCallback;
	}

	public void setResponCallback(HttpResponseListener responCallback) {
		this.responCallback = responCallback;
	}
}
