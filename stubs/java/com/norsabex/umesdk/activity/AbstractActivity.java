/*
 * Stand-in for the closed Norsabex SDK: the WebView base of the flight status screens. The flight asked
 * for (number, date, route, language) is kept in static fields shared by the screens: an entry from the
 * app (extras with app_id) sets it anew, the screens' own navigation changes only what its extras give.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.norsabex.business.InstallHelper;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.helper.Global;

public class AbstractActivity extends Activity {

	public static String F_NUM;
	public static String F_DATE;
	public static String DEP_CODE;
	public static String DES_CODE;
	public static int L_ZH;

	public WebView webView;
	public Gson gson = new Gson();
	public String UA;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.context = getApplicationContext();
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		UA = webView.getSettings().getUserAgentString();
		setContentView(webView);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("app_id")) {
				// an entry from the app: the flight is the one given now, not the one of an earlier screen
				F_NUM = F_DATE = DEP_CODE = DES_CODE = null;
				Global.set_id(extras.getString("app_id"));
			}
			if (extras.containsKey("app_key")) {
				Global.set_key(extras.getString("app_key"));
			}
			if (extras.containsKey("third_user_id")) {
				Global.set_userId(extras.getString("third_user_id"));
			}
			if (extras.containsKey("flight_date")) {
				F_DATE = extras.getString("flight_date");
			}
			if (extras.containsKey("flight_num")) {
				F_NUM = extras.getString("flight_num");
			}
			if (extras.containsKey("dep_code")) {
				DEP_CODE = extras.getString("dep_code");
			}
			if (extras.containsKey("des_code")) {
				DES_CODE = extras.getString("des_code");
			}
			if (extras.containsKey("l_zh")) {
				L_ZH = extras.getInt("l_zh");
			}
		}
	}

	/** Runs a request through the SDK's request mediator (installs the SDK first when needed). */
	public void doBusiness(Req req, Resp resp) {
		new InstallHelper(this).doBusiness(req, resp, this);
	}
}
