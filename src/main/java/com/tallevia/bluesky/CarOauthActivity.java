/*
 * Shows an OAuth authorization page in a WebView, with the caller's mobile number appended to the
 * authorize address, and returns the authorization code through the activity result. Callers start
 * it for a result with REQUEST_GET_CODE and the number in EXTRA_MOBILE. When the page redirects to
 * the redirect address, the result is RESULT_GET_CODE with a "code" extra, or RESULT_NO_CODE if
 * the redirect has no code. Pressing back also gives RESULT_NO_CODE.
 */
package com.tallevia.bluesky;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CarOauthActivity extends Activity {
	
	public static final String EXTRA_MOBILE = "mobile";
	
	//神州租车OAuth授权地址，参数mobile为用户手机号
	static final String OAUTH_10101111_URL="https://oauth.10101111.com/oauth/authorize?"
			+ "client_id=YOUR_CLIENT_ID"
			+ "&redirect_uri=http://app.example/mobile/CarCallback"
			+ "&response_type=code"
			+ "&scope=read"
			+ "&mobile=";

	public static final int REQUEST_GET_CODE = 10000;//请求回调获取回调码
	public static final int RESULT_GET_CODE = 10001;//返回code回调码
	public static final int RESULT_NO_CODE = 10002;//返回未获取回调码

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 授权页跳回redirect_uri时取出code返回
		final String redirectUri = Uri.parse(OAUTH_10101111_URL).getQueryParameter("redirect_uri");
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets every other page of the authorization flow load normally
				// inside the WebView.
				if (!url.startsWith(redirectUri)) {
					return false;
				}
				String code = Uri.parse(url).getQueryParameter("code");
				if (code == null) {
					setResult(RESULT_NO_CODE, new Intent());
				} else {
					setResult(RESULT_GET_CODE, new Intent().putExtra("code", code));
				}
				finish();
				// Returning true stops the WebView from loading the redirect address, which is
				// only used to carry the code.
				return true;
			}
		});
		setContentView(webView);
		webView.loadUrl(OAUTH_10101111_URL + Uri.encode(getIntent().getStringExtra(EXTRA_MOBILE)));
	}

	@Override
	public void onBackPressed() {
		// 用户未授权返回
		setResult(RESULT_NO_CODE, new Intent());
		super.onBackPressed();
	}
	
}
