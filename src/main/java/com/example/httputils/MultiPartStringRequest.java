/*
 * Collects named file parts and text parts in two maps, which a multipart sender reads through the
 * MultiPartRequest getters. When the reply arrives, the body is decoded to a String and passed to
 * the success listener on delivery. The getters return the live maps, so a part added before the
 * maps are read is included. Caching is turned off at construction, so every upload goes to the
 * network.
 */
package com.example.httputils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文本结果的多部分上传请求, 由 MultiPartStack 以 multipart/form-data 发送
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {
	private final Listener<String> mListener;
	/**
	 * Keyed by form field name; adding the same name twice keeps only the last file, and the same
	 * holds for the text map below.
	 */
	private final Map<String, File> mFileUploads = new HashMap<String, File>();
	private final Map<String, String> mStringUploads = new HashMap<String, String>();

	public MultiPartStringRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
		// With caching off, Volley neither serves this request from its cache nor stores the
		// reply.
		setShouldCache(false);
	}

	@Override
	public void addFileUpload(String param, File file) {
		mFileUploads.put(param, file);
	}

	@Override
	public void addStringUpload(String param, String content) {
		mStringUploads.put(param, content);
	}

	@Override
	public Map<String, File> getFileUpload() {
		return mFileUploads;
	}

	@Override
	public Map<String, String> getStringUploads() {
		return mStringUploads;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Takes the charset from the Content-Type header, or UTF-8 when the header names none.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset name falls back to the platform default charset.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// A null listener is allowed, and the decoded body is then dropped.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
