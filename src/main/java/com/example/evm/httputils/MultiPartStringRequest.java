/*
 * A Volley request that gathers text fields and files in two maps for MultiPartStack to write,
 * then decodes the reply body as a String and passes it to the listener.
 */
package com.example.evm.httputils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文字字段加文件的表单请求，由 MultiPartStack 以 multipart/form-data 发出
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {
	private final Response.Listener<String> mListener;
	/**
	 * Both maps are keyed by part name, so adding the same name twice keeps only the last value or
	 * file; parts are written in the map's own order.
	 */
	private final Map<String, String> stringUploads = new HashMap<String, String>();
	private final Map<String, File> fileUploads = new HashMap<String, File>();

	public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		// Caching is off for every instance, so Volley always sends the upload rather than
		// answering from its cache.
		setShouldCache(false);
	}

	@Override
	public void addStringUpload(String name, String value) {
		stringUploads.put(name, value);
	}

	@Override
	public Map<String, String> getStringUploads() {
		return stringUploads;
	}

	@Override
	public void addFileUpload(String param, File file) {
		fileUploads.put(param, file);
	}

	@Override
	public Map<String, File> getFileUpload() {
		return fileUploads;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// The charset comes from the Content-Type header, with UTF-8 when none is given; an
			// unknown charset name falls back to the platform default below.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
