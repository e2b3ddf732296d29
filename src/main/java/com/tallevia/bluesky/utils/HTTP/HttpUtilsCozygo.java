/*
 * Runs an HTTP GET off the main thread and hands a non-empty response body to a listener.
 * DoHttpGetTask takes the URL, context and listener from its first parameter. doHttpRequestCommon
 * builds a connection with timeouts and a JSON content type. doHttpGet sends it and passes a 200
 * response stream to readIt, and onPostExecute delivers the text on the UI thread. DoHttpGetTask
 * is an inner class, so it can only be created through an HttpUtilsCozygo instance.
 */
package com.tallevia.bluesky.utils.HTTP;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;

public class HttpUtilsCozygo {

	private static final String LOG_TAG = "HttpUtilsCozygo";

	/**
	 * Only configures the connection: nothing is sent until doHttpGet calls connect(). Reads time
	 * out after 10 s and connecting after 15 s.
	 */
	private HttpURLConnection doHttpRequestCommon(String reqUrl,
			Context mContext) throws Exception {
		HttpURLConnection connection = null;
		URL url = new URL(reqUrl);
		connection = (HttpURLConnection) url.openConnection();
		/* 设置参数 */
		connection.setReadTimeout(10000); // 超出读取返回的时间
		connection.setConnectTimeout(15000); // 超出连接时间
		connection.setDoInput(true); // 设置该连接是可以输入的，将使用响应码
		connection.setRequestProperty("Content-Type", "application/json");
		return connection;
	}

	/**
	 * http get调用
	 * 
	 * @param conn
	 *            已配置的连接
	 * @param jResultArray
	 *            未使用
	 * @return 响应码为200时返回响应内容，否则返回null
	 * @throws Exception
	 */
	private String doHttpGet(HttpURLConnection conn, JSONArray jResultArray)
			throws Exception {
		InputStream is = null;
		try {
			conn.setRequestMethod("GET");
			int response;
			conn.connect(); // 连接服务器
			response = conn.getResponseCode();
			// Any status other than 200 yields null, which onPostExecute treats like a failure by
			// not calling the listener.
			if (response == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				return readIt(is);
			} else {
				return null;
			}
		} finally {
			if (null != is) {
				is.close();
			}
		}
	}

	/**
	 * 读取URL服务的结果
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public String readIt(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			// Copies the stream in 1 KB chunks until read returns -1; the finally block closes
			// both streams even if reading throws.
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
		} finally {
			if (null != outSteam) {
				outSteam.close();
			}
			if (null != inStream) {
				inStream.close();
			}
		}
		// No charset is passed, so the bytes are decoded with the platform default charset.
		return new String(outSteam.toByteArray());
	}

	/**
	 * 异步获取
	 * 
	 */
	public class DoHttpGetTask extends
			AsyncTask<HttpRequestAsyncTaskParams, Void, String> {
		private Context mContext = null;
		private HttpResponseListener mResponCallback = null;

		@Override
		protected String doInBackground(HttpRequestAsyncTaskParams... params) {
			String strResult = null;
			try {
				// Only the first parameter is used. These fields are written here on the
				// background thread and read later by onPostExecute.
				mContext = params[0].getContext();
				mResponCallback = params[0].getResponCallback();
				HttpURLConnection httpURLConnection = doHttpRequestCommon(
						params[0].getUrl(), mContext);
				strResult = doHttpGet(httpURLConnection, null);
			} catch (Exception e) {
				Log.e(LOG_TAG, "DoHttpGetTask", e);
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// Null results (from an exception or a non-200 response) and empty bodies are dropped,
			// so the listener only ever receives non-empty text.
			if (StringUtils.isNotEmpty(result)) {
				mResponCallback.doStuff(result, mContext);
			}
		}
	}

}
