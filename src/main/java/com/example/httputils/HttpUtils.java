/*
 * Sends the shop's HTTP calls through one shared Volley request queue. Relative paths are prefixed
 * with Constants.TESE_URL and unsafe characters are percent-escaped; GET and DELETE put params in
 * the query string, executePost sends them as a form, and getHttpData sends a JSON body. Every
 * request goes through add, which turns off caching and retries, and is a TextRequest that decodes
 * the body as text and calls onSuccess or onFailure on the main thread. The two POST methods do
 * not create the queue themselves, so init must have run first.
 */
package com.example.httputils;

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
import com.example.constants.Constants;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 商城的网络请求 (Volley). 地址是相对 Constants.TESE_URL 的路径; 回调在主线程.
 */
public class HttpUtils {
	private static RequestQueue queue;
	/**
	 * The context the queue was built with, compared by identity to detect a different application
	 * context.
	 */
	private static Context appContext;

	public static void init(Context context) {
		// Uses the application context so the queue does not hold an activity, falling back to the
		// given context when none is available.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Rebuilds the queue only when it is missing or the context differs; otherwise repeated
		// calls do nothing.
		if (queue == null || appContext != app) {
			appContext = app;
			queue = Volley.newRequestQueue(app);
		}
	}

	/** GET, params 为空时不追加 */
	public static void executeGet(Context context, String url, Map<String, String> params,
			HttpRequestListener listener) {
		// GET and DELETE create the queue on first use from the caller's context.
		if (queue == null) {
			init(context);
		}
		add(new TextRequest(Request.Method.GET, withQuery(url, params), null, null, listener));
	}

	/** DELETE, params 为空时不追加 */
	public static void executeDelete(Context context, String url, Map<String, String> params,
			HttpRequestListener listener) {
		if (queue == null) {
			init(context);
		}
		add(new TextRequest(Request.Method.DELETE, withQuery(url, params), null, null, listener));
	}

	/** 表单 POST */
	public static void executePost(String url, Map<String, String> params,
			HttpRequestListener listener) {
		add(new TextRequest(Request.Method.POST, fullUrl(url), params, null, listener));
	}

	/** JSON 请求体的 POST (新建和修改) */
	public static void getHttpData(String url, JSONObject body, HttpRequestListener listener) {
		add(new TextRequest(Request.Method.POST, fullUrl(url), null, body, listener));
	}

	private static void add(Request<String> request) {
		request.setShouldCache(false);
		// 15 s timeout, 0 retries and backoff multiplier 1, so each request is attempted exactly
		// once.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1));
		queue.add(request);
	}

	private static String fullUrl(String url) {
		// Any URL starting with "http" counts as absolute, covering both http and https; escaping
		// is applied to the joined URL.
		return escape(url.startsWith("http") ? url : Constants.TESE_URL + url);
	}

	/** 地址里的中文、空格和方括号等按 UTF-8 转义 (调用方拼接的搜索词和 q[...] 参数没有编码) */
	private static String escape(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Escapes characters above 0x7E and the listed ASCII characters. Other ASCII,
			// including ? & = / and %, passes through, so the query structure and existing %xx
			// sequences survive. For example, "q[name]=a b" becomes "q%5Bname%5D=a%20b".
			if (c > 0x7E || " \"<>[]{}|\\^`".indexOf(c) >= 0) {
				// A surrogate pair is encoded as one unit so URLEncoder sees a whole code point.
				int end = i + (Character.isHighSurrogate(c) && i + 1 < url.length() ? 2 : 1);
				// URLEncoder writes a space as +, which is turned into %20 here. A literal + is
				// already %2B at this point, so no real plus is changed.
				sb.append(encode(url.substring(i, end)).replace("+", "%20"));
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String withQuery(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(fullUrl(url));
		if (params != null && !params.isEmpty()) {
			// Uses & when the URL already carries a query. For example, "list?page=1" with k="a b"
			// becomes the prefixed "list?page=1&k=a+b".
			char sep = sb.indexOf("?") < 0 ? '?' : '&';
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
				sep = '&';
			}
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			// A null key or value is sent as an empty string.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this fallback is not reached in practice.
			return s;
		}
	}

	/** 返回原始文本的请求; 表单或 JSON 请求体 */
	private static class TextRequest extends Request<String> {
		private final Map<String, String> form;
		private final JSONObject json;
		private final HttpRequestListener listener;

		TextRequest(int method, String url, Map<String, String> form, JSONObject json,
				final HttpRequestListener listener) {
			// The error listener captures the constructor parameter, because the fields are not
			// yet assigned when super runs.
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// When the server answered, its HTTP status becomes the code, but the
					// description is always the connection-error text; no response at all yields
					// the enum's own code.
					if (error.networkResponse != null) {
						listener.onFailure(error.networkResponse.statusCode,
								NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
					} else {
						listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
								NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
					}
				}
			});
			this.form = form;
			this.json = json;
			this.listener = listener;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			// Null for GET, DELETE and JSON requests, in which case Volley's default getBody sends
			// no form body.
			return form;
		}

		@Override
		public String getBodyContentType() {
			// The JSON content type is used only when a JSON body exists; otherwise Volley's
			// form-encoded default applies.
			return json != null ? "application/json; charset=utf-8" : super.getBodyContentType();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			if (json != null) {
				try {
					return json.toString().getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					return null;
				}
			}
			return super.getBody();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String text;
			try {
				// Decodes with the charset from Content-Type, defaulting to UTF-8.
				text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Falls back to the platform default charset.
				text = new String(response.data);
			}
			// Cache headers are parsed even though caching is turned off in add.
			return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			// Every successful HTTP response arrives here as raw text; callers parse it
			// themselves.
			listener.onSuccess(response);
		}
	}
}
