/*
 * Runs one HTTP request as an AsyncTaskEx task and reports a status, a message and a JSON object
 * to a HttpHandlerListener. Callers set the address with setRequest (GET with a query string) or
 * setRequestPost (POST form pairs), attach a listener and then execute. doInBackground checks
 * connectivity, makes up to three attempts, parses the body as JSON and stores the outcome in
 * backInfo. onPostExecute reads backInfo to call the listener. Each attempt builds its own
 * HttpClient and shuts it down afterwards.
 */
package com.melvivel.net.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * http网络处理基类
 * 
 */
public class HttpHandler extends AsyncTaskEx<Object, Integer, Object>
implements ConnectionListener {
//	30秒超时
	private static final int CONNECT_TIMEOUT =  30 * 1000;
	/**
	 * Counts attempts, not extra retries: with 3, a request is tried at most three times (curTry
	 * 0, 1, 2) before failure is reported.
	 */
	private static final int NUM_RETRY = 3;

	private Context mContext;
	private HttpHandlerListener httpHandlerListener;
	private int requestCode = 0;
	private ConnectedReceiver mConnectedReceiver;
	private ConnectivityManager mConnMgr;
	/**
	 * Outcome of the last doInBackground run, read by onPostExecute; status 0 means success, 1 a
	 * server, parse or network error, and 2 no active network.
	 */
	private BackInfo backInfo;
	/**
	 * Null until setRequest or setRequestPost is called; doInBackground rejects a null value.
	 */
	private String URL;
	private String param;
	private byte[] paramBytes;
	/**
	 * When non-null, the request is sent as a POST form; when null, as a GET.
	 */
	private List<NameValuePair> nvps;

	
	public HttpHandler(String taskTag, Context context) {
		super(taskTag);
		init(taskTag, context, 0);
	}

	public HttpHandler(String taskTag, Context context, int requestCode) {
		super(taskTag);
		init(taskTag, context, requestCode);
	}
	public HttpHandler(String taskTag, Context context, int requestCode,List<NameValuePair> nvps) {
		super(taskTag);
		init(taskTag, context, requestCode);
		this.nvps = nvps;
	}

	@SuppressWarnings("unused")
	public void init(String taskTag, Context context, int requestCode) {
		this.requestCode = requestCode;
		mContext = context;
		mConnectedReceiver = ConnectedReceiver.getInstance(mContext);
		mConnMgr = mConnectedReceiver.getConnectivityManager();
	}

	public void setRequest(String url,String param) {
		try {
			URL = url.trim().replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "") + "?" + param;
		}catch(Exception ex){

		}
	}

	@SuppressWarnings("unused")
	public void setRequestPost(String url, List<NameValuePair> params) {
		try {
			URL = url.trim().replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
			nvps = params;
		} catch(Exception ex) {
			
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		if (URL == null) {
			backInfo = new BackInfo(1,"请求链接为空", null);
			throw new NullPointerException(
					"Must call HttpHandler.setRequest(String url, HttpRequestType requestType). url="
							+ URL);
		} 
		else {
			// 判断是否连接网络
			NetworkInfo activeNet = mConnMgr.getActiveNetworkInfo();
			// With no active network and a listener attached, the task ends with status 2; without
			// a listener, the request is still attempted.
			if (activeNet == null && httpHandlerListener != null) {
				backInfo = new BackInfo(2,"网络请求失败，请检查您的网络设置", null);
				return null;
			}

			int curTry = 0;
			String rst = null;
			HttpResponse httpResponse = null;
			
			while (true) {
				// A new client for each attempt, shut down in the finally block, so no connection
				// carries over between attempts.
				HttpClient httpClient = getNewHttpClient();
				HttpRequestBase httpRequest = null;
				try {
					
					//判断GET或POST
					if(nvps != null){
						httpRequest = new HttpPost(URL);
						HttpPost postmethod = (HttpPost) httpRequest;
						// 添加请求参数
						addPostParameter(postmethod);
					}else{
						httpRequest = new HttpGet(URL);
						setParameter(httpRequest);
					}
					// 执行请求获取响应，返回
					httpResponse = httpClient.execute(httpRequest);
					
					final int statusCode = httpResponse.getStatusLine().getStatusCode();
					
					// A non-200 status is retried while attempts remain; on the last attempt
					// (curTry 2) it falls through to the failure branch below.
					if(statusCode!= HttpStatus.SC_OK && curTry < NUM_RETRY - 1) {
						httpClient.getConnectionManager().shutdown();
						curTry++;
						continue;
					}
					
					if (statusCode == HttpStatus.SC_OK) {
						// 响应码，请求成功
						rst = EntityUtils.toString(httpResponse.getEntity());
						// 这些请求的响应需按 utf-8 重新解码
						if(requestCode==101){
							rst = new String(rst.getBytes("iso-8859-1"),"utf-8");
						}else if(requestCode==107){
							rst = new String(rst.getBytes("iso-8859-1"),"utf-8");
						}else if(requestCode==124){
							rst = new String(rst.getBytes("iso-8859-1"),"utf-8");
						}
						// A body that is not a JSON object throws JSONException, which is handled
						// below.
						JSONObject json = new JSONObject(rst);
						backInfo = new BackInfo(0, "请求成功", json);
					} else {
						// 如果服务器响应不成功
						backInfo = new BackInfo(1, "服务器连接失败", null);
						httpRequest.abort();
					}
					
				} catch (JSONException e) {
					// 数据解析错误
					backInfo = new BackInfo(1, "数据解析错误", null);
					if (httpRequest != null){
						httpRequest.abort();
					}
					// Parse errors are retried like network errors; if the last attempt also
					// fails, the parse-error BackInfo is kept.
					if(curTry < NUM_RETRY - 1) {
						curTry++;
						continue;
					}
				} catch (Exception e) {
					// Any other exception, such as a timeout or I/O error, is retried first; the
					// network-failure BackInfo is set only once all attempts are used.
					if(curTry < NUM_RETRY - 1) {
						curTry++;
						continue;
					}
					// 网络请求失败
					if (httpRequest != null){
						httpRequest.abort();
					}
					backInfo = new BackInfo(1, "访问网络失败", null);
				}finally{
					httpClient.getConnectionManager().shutdown();
				}

				// Reached after success or after the final failed attempt, since every retry path
				// uses continue above.
				break;
			} 
			// The raw body is returned even when JSON parsing failed; the listener sees only
			// backInfo.
			return rst;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = null;
		// Without parsed JSON, the listener gets a fallback object with flag false and the
		// message, and the status passed is always 1, so a no-network result (2) is reported as 1.
		if (backInfo == null || backInfo.getJson() == null) {
			try {
				json = new JSONObject();
				json.put("flag", false);
				json.put("msg", backInfo.getMsg());
				json.put("data", null);
				httpHandlerListener.onResponse(requestCode, 1, backInfo.getMsg(),
						json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			httpHandlerListener.onResponse(requestCode, backInfo.getStatus(),
					backInfo.getMsg(), backInfo.getJson());
		}
		super.onPostExecute(result);
	}

	/**
	 * 设置请求方法参数（GET）
	 * @param request
	 * @return void
	 */
	private void setParameter(HttpRequestBase request) {
		// GET requests get a 30-second connect and read timeout; POST requests get theirs in addPostParameter.
		request.setHeader(HTTP.CONTENT_TYPE, "application/soap+json;charset=UTF-8");
		// A fresh params object replaces the request's own, so only these two timeouts apply to
		// the GET.
		HttpParams params = new BasicHttpParams();
		//连接超时
		HttpConnectionParams.setConnectionTimeout(params,
				CONNECT_TIMEOUT);
		//数据传输超时
		HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
		request.setParams(params);
	}

	/**
	 * 添加请求参数（POST）
	 * @param request
	 * @return void
	 */
	private void addPostParameter(HttpPost request) {
		HttpConnectionParams.setConnectionTimeout(request.getParams(), CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(request.getParams(), CONNECT_TIMEOUT);
		try {
			// Pairs are form-encoded as UTF-8; if encoding fails, the error is printed and the
			// POST goes out with no body.
			request.setEntity(new UrlEncodedFormEntity(nvps ,HTTP.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only a lost connection is acted on, by clearing the shared receiver's feature flag;
		// regained connectivity is ignored.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if (noConnectivity) {
				mConnectedReceiver.stopUsingNetworkFeature();
			}

		}
	}
	/**
	 * 网络请求回调接口
	 * 
	 */
	public interface HttpHandlerListener {
		void onResponse(int requestCode, int status, String msg, JSONObject json);
	}

	class BackInfo {

		int status;
		String msg;
		JSONObject json;

		public BackInfo() {
			super();
		}

		public BackInfo(int status, String msg, JSONObject json) {
			super();
			this.status = status;
			this.msg = msg;
			this.json = json;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public JSONObject getJson() {
			return json;
		}

		public void setJson(JSONObject json) {
			this.json = json;
		}

	}

	public void setHttpHandlerListener(HttpHandlerListener httpHandlerListener) {
		this.httpHandlerListener = httpHandlerListener;
	}

	/**
	 * 创建支持 http/https 的 HttpClient，校验hostname
	 */
	public static HttpClient getNewHttpClient() {
		// Builds an HTTP/1.1 client with UTF-8 content charset and a thread-safe connection
		// manager that maps http to port 80 and https to 443, with browser-compatible hostname
		// checking; any setup exception falls back to a default client.
		try{
			SSLSocketFactory sf = null;
			sf = SSLSocketFactory.getSocketFactory();

			// 校验host
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
