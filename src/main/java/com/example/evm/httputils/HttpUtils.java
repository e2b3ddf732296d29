/*
 * Sends requests through one lazily built Volley queue and reports the UTF-8 body text, or an
 * error, to an HttpRequestListener. GET and DELETE put params in the query string, POST sends them
 * as a form, and getHttpData sends a JSON body with any method. Every relative url is prefixed
 * with Constants.BASE_URL and passed through encode. Responses are neither cached nor retried.
 */
package com.example.evm.httputils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.example.evm.abase.Abase;
import com.example.evm.constants.Constants;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：地址为 Constants.BASE_URL 加相对路径，结果在主线程回调
 */
public class HttpUtils {
	private static RequestQueue queue;

	public static void init(Context context) {
		queue = Volley.newRequestQueue(context.getApplicationContext());
	}

	private static RequestQueue queue() {
		if (queue == null) {
			// Without an earlier init call, the queue is built from Abase's context, which must be
			// set by then.
			init(Abase.getContext());
		}
		return queue;
	}

	/** GET，params 追加到地址的查询串 */
	public static void executeGet(Context context, String url, Map<String, String> params,
			HttpRequestListener listener) {
		queue().add(new TextRequest(Request.Method.GET, withQuery(url, params), null, null, listener));
	}

	/** 表单 POST */
	public static void executePost(String url, Map<String, String> params, HttpRequestListener listener) {
		queue().add(new TextRequest(Request.Method.POST, encode(Constants.BASE_URL + url), params, null, listener));
	}

	/** DELETE，params 追加到地址的查询串 */
	public static void executeDelete(Context context, String url, Map<String, String> params,
			HttpRequestListener listener) {
		queue().add(new TextRequest(Request.Method.DELETE, withQuery(url, params), null, null, listener));
	}

	/** JSON 请求体，method 为 Volley 的 Request.Method */
	public static void getHttpData(String url, JSONObject json, HttpRequestListener listener, int method) {
		// json must not be null.
		queue().add(new TextRequest(method, encode(Constants.BASE_URL + url), null, json.toString(), listener));
	}

	private static String withQuery(String url, Map<String, String> params) {
		StringBuilder builder = new StringBuilder(Constants.BASE_URL).append(url);
		if (params != null) {
			// Start with & when the url already has a query. For example, url "a?x=1" with {k: "v
			// w"} gives BASE_URL + "a?x=1&k=v+w".
			char sep = url.contains("?") ? '&' : '?';
			for (Map.Entry<String, String> entry : params.entrySet()) {
				try {
					builder.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
				sep = '&';
			}
		}
		return encode(builder.toString());
	}

	/** 地址里的中文等非 ASCII 字符按 UTF-8 百分号编码（调用方把关键字原样拼进地址） */
	private static String encode(String url) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < url.length()) {
			int end = i;
			// Collect a run of non-ASCII characters and spaces. Everything else, including % and
			// reserved characters, is copied as is, so already encoded text is not encoded again.
			while (end < url.length() && (url.charAt(end) > 0x7f || url.charAt(end) == ' ')) {
				end++;
			}
			if (end == i) {
				out.append(url.charAt(i++));
				continue;
			}
			try {
				// URLEncoder writes a space as +, which is replaced here so "a b" becomes "a%20b".
				out.append(URLEncoder.encode(url.substring(i, end), "UTF-8").replace("+", "%20"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			i = end;
		}
		return out.toString();
	}

	private static class TextRequest extends Request<String> {
		private final Map<String, String> form;
		private final String json;
		private final HttpRequestListener listener;

		TextRequest(int method, String url, Map<String, String> form, String json,
				final HttpRequestListener listener) {
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// With an HTTP reply, the status code and the body, decoded in the platform
					// charset, go to onFailure. Without one, the connection-error code and text
					// are sent.
					if (error.networkResponse != null) {
						listener.onFailure(error.networkResponse.statusCode,
								new String(error.networkResponse.data));
					} else {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
								NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
					}
				}
			});
			this.form = form;
			this.json = json;
			this.listener = listener;
			setShouldCache(false);
			// A 15-second timeout with no retries means a slow server fails once instead of
			// receiving the request again.
			setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			// This is null for GET, DELETE and JSON requests. For POST, Volley builds the form
			// body from this map.
			return form;
		}

		@Override
		public String getBodyContentType() {
			return json != null ? "application/json; charset=utf-8" : super.getBodyContentType();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			if (json != null) {
				try {
					return json.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
			return super.getBody();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String text;
			try {
				// The body is always read as UTF-8, ignoring any charset in the response headers.
				text = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				text = new String(response.data);
			}
			return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			// Volley calls this on the main thread, so listeners may touch views.
			listener.onSuccess(response);
		}
	}
}
