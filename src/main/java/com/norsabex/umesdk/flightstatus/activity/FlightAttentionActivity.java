/*
 * Shows the user's followed flights in a local HTML page inside a WebView and connects that page
 * to native flight-status requests. When the page finishes loading, the first followed flight is
 * copied into the inherited flight fields and queried, and a small script is injected so the page
 * can call back through prompt(). The Chrome client parses those prompt calls and either refreshes
 * one entry or cancels a follow, each through doBusiness. All replies arrive on flowHandler, which
 * tells them apart by request id and passes JSON to the page functions render, refreshPage or
 * showFollowResult.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyByCode;
import com.norsabex.umesdk.helper.Tools;

import java.util.ArrayList;
import java.util.List;

public class FlightAttentionActivity extends AbstractActivity {
	/**
	 * The script defines window.jsInterface only when it is absent, so injecting it again does
	 * nothing. onNativeFunction packs the function name and three arguments into JSON tagged with
	 * obj 'jsInterface' and hands that to prompt(), where onJsPrompt picks it up.
	 */
	private static final String WEBVIEWJSDEC="javascript:(function JsAddJavascriptInterface_(){"
			+ "if (typeof(window.jsInterface)!='undefined') { "
			+ "console.log('window.jsInterface_js_interface_name is exist!!');"
			+ "} else {   window.jsInterface = {      "
			+ "   onNativeFunction:function(funct,arg0,arg1,arg2) {       "
			+ "return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]}));"
			+ " },};}})()";

	private final WebViewClient webclient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// A null or empty list goes to the else branch, which renders an empty status object
			// so the page still draws.
			if (Tools.getAttentionList() != null
					&& Tools.getAttentionList().size() > 0) { // 如果关注列表中有数据，则按第一个数据作为当前节点显示并请求航班状态。
				AttentionData attData = Tools.getAttentionList().get(0);
				// service() reads these inherited fields, so they must be set before it is called.
				F_NUM = attData.getPflycode();
				F_DATE = attData.getPdate1();
				DEP_CODE = attData.getPcity1();
				DES_CODE = attData.getPcity2();
				// 请求航班状态
				service();
				// The bridge is injected only on this branch; the empty-list branch never defines
				// jsInterface.
				webView.loadUrl(WEBVIEWJSDEC);
			} else {
				// 如果没有关注列表，则给webview 空内容
				S2cFlyStatusOrFlyList sl = new S2cFlyStatusOrFlyList();
				// The fourth argument is the literal string true, and unlike the render call in
				// flowHandler no L_ZH argument follows it.
				webView.loadUrl("javascript:render('" + UA + "','"
						+ gson.toJson(sl) + "','"
						+ gson.toJson(Tools.getAttentions()) + "','" + "true"
						+ "')");
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every navigation itself.
			return false;
		}
	};

	// 专门负责JS响应的WebChromeClient ---------------
	private final WebChromeClient wcclient = new WebChromeClient() {
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			System.out.println(message);
			result.cancel();
			return false;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// 取消关注,刷新

			if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
				JSParamInf paramsVal = gson.fromJson(message,
						JSParamInf.class);
				if (paramsVal != null && paramsVal.getFunc() != null) {
					switch (paramsVal.getFunc()) {
					// 取消关注；刷新
					case "cancelAttentionService":// 删除
						// args[0] is the list position sent by the page as a string, for example
						// "2". A null or empty value skips the call.
						if (!isEmptyString(paramsVal.getArgs()[0])) {
							cancleAttentionService(Integer
									.parseInt(paramsVal.getArgs()[0]));
						}
						break;
					case "refreshBg":// 刷新
						if (!isEmptyString(paramsVal.getArgs()[0])) {
							refresh(Integer.parseInt(paramsVal.getArgs()[0]));
						}
						break;
					// goAirport is accepted but triggers nothing.
					case "goAirport":
						break;
					default:
						break;
					}
				}
				// Cancelling and returning true consumes the prompt, so no dialog appears and
				// prompt() gives null back to the page.
				result.cancel();
				return true;
			}
			return false;
		}
	};

	// 取消关注
	final void cancleAttentionService(int position) {

		// A position at or past the end of the list is ignored without feedback. subId is stored
		// in the field because the handler's id-77 branch removes the entry by that field.
		List<AttentionData> attentions = Tools.getAttentionList();
		if (position < attentions.size()) {
			subId = attentions.get(position).getSubId();
			C2sCancelSubFs C2sCancelSubFs = new C2sCancelSubFs();
			List<String> ss = new ArrayList<String>();
			ss.add(subId + "");
			C2sCancelSubFs.setSubidList(ss);
			// The response id is subId + 77, so the handler recognises a cancel by an id of 77 or
			// more. For example, subId 15 gives id 92, and the handler removes 92 - 77 = 15.
			doBusiness(new Req("query", "200305", C2sCancelSubFs, 3, ""), new Resp((int) subId + 77,
					"对不起，删除关注失败", "com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs",
					flowHandler));
		}
	}

	/**
	 * what 2 only shows a no-flight toast. what 1 carries the deserialized reply under "data" and
	 * the request id under "requestid", and that id chooses the branch.
	 */
	private final Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			int requestid = data.getInt("requestid");
			switch (msg.what) {
			case 2:
				Toast.makeText(getApplicationContext(), "很抱歉，暂时未查询到航班信息！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Id 3 marks the initial query sent by service().
				if (requestid == 3) {
					S2cFlyStatusOrFlyList S2c = (S2cFlyStatusOrFlyList) data
							.getSerializable("data");
					// Copies the SDK list into pflystatus so the code below reads a single array.
					S2c.setPflystatus(S2c.getS2cFlightStatusReturnForSDKList());
					// When ptype is "1" and several flights come back, only the one whose
					// departure, arrival and flight code match the followed entry is kept. The
					// loop does not break, so the last match wins, and if nothing matches the full
					// list is rendered.
					if ("1".equals(S2c.getPtype())) {
						S2cSearchFlyByCode[] S2cSearchFlyByCodes = S2c
								.getPflystatus();
						if (S2cSearchFlyByCodes.length > 1) {
							AttentionData attention = Tools.getAttentionList()
									.get(0);
							for (S2cSearchFlyByCode flystu : S2cSearchFlyByCodes) {
								if (attention.getPcity1().equals(
										flystu.getPairport1())
										&& attention.getPcity2().equals(
												flystu.getPairport2())
										&& attention.getPflycode().equals(
												flystu.getPflycode())) {
									S2c = new S2cFlyStatusOrFlyList();
									S2cSearchFlyByCode[] flystu2 = { flystu };
									S2c.setPflystatus(flystu2);
								}
							}
						}
					}
					webView.loadUrl("javascript:render('" + UA + "','"
							+ gson.toJson(S2c) + "','"
							+ gson.toJson(Tools.getAttentions()) + "','"
							+ "true" + "','" + L_ZH + "')");

				} else if (requestid >= -1000 && requestid < 0) { // 刷新
					S2cFlyStatusOrFlyList S2c = (S2cFlyStatusOrFlyList) data
							.getSerializable("data");
					S2c.setPflystatus(S2c.getS2cFlightStatusReturnForSDKList());
					// Refresh ids are position - 1000, so position 2 arrives as -998 and index
					// becomes 2 again. The same filtering is then done against that entry.
					int index = requestid + 1000;
					if ("1".equals(S2c.getPtype())) {
						S2cSearchFlyByCode[] S2cSearchFlyByCodes = S2c
								.getPflystatus();
						if (S2cSearchFlyByCodes.length > 1) {
							AttentionData attention = Tools.getAttentionList()
									.get(index);
							for (S2cSearchFlyByCode flystu : S2cSearchFlyByCodes) {
								if (attention.getPcity1().equals(
										flystu.getPairport1())
										&& attention.getPcity2().equals(
												flystu.getPairport2())
										&& attention.getPflycode().equals(
												flystu.getPflycode())) {
									S2c = new S2cFlyStatusOrFlyList();
									S2cSearchFlyByCode[] flystu2 = { flystu };
									S2c.setPflystatus(flystu2);
								}
							}
						}

					}

					// Only the entry at index is redrawn, not the whole page.
					webView.loadUrl("javascript:refreshPage('" + (index) + "','"
							+ gson.toJson(S2c) + "')");
				} else if (requestid == 77) { // 取消关注后的后续操作
					S2cCancelSubFs cancel = (S2cCancelSubFs) data
							.getSerializable("data");
					// A result of 0 counts as success. Only then is the local attention list
					// trimmed, after the page has been told.
					if (cancel.getResult() == 0) {
						webView.loadUrl("javascript:showFollowResult('"
								+ "cancelSubscribe" + "','" + "1" + "')");
						// Id exactly 77 comes from a subId of 0, so the stored field is used here.
						Tools.removeAttention(subId);
					} else {
						webView.loadUrl("javascript:showFollowResult('"
								+ "cancelSubscribe" + "','" + "0" + "')");
					}
				} else if (requestid > 77) { // 取消关注后的后续操作
					S2cCancelSubFs cancel = (S2cCancelSubFs) data
							.getSerializable("data");
					if (cancel.getResult() == 0) {
						webView.loadUrl("javascript:showFollowResult('"
								+ "cancelSubscribe" + "','" + "1" + "')");

						// Recovers the subscription id from the response id.
						Tools.removeAttention(requestid - 77);
					} else {
						webView.loadUrl("javascript:showFollowResult('"
								+ "cancelSubscribe" + "','" + "0" + "')");
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * True for null or length zero; a string of spaces counts as non-empty.
	 */
	static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}
	long subId;

	// 刷新
	private final int REQ_REFRESH = -1000; // 刷新请求的 requestId 基准值
	final void refresh(int position) {
		AttentionData attData = Tools.getAttentionList().get(position);
		// Overwrites the same shared flight fields that service() uses, so the refreshed entry
		// becomes the current one.
		F_NUM = attData.getPflycode();
		F_DATE = attData.getPdate1();
		DEP_CODE = attData.getPcity1();
		DES_CODE = attData.getPcity2();

		// Only the flight code and date must be non-empty; the city codes are sent as they are,
		// even if empty.
		if (!TextUtils.isEmpty(F_NUM) && !TextUtils.isEmpty(F_DATE)) {
			C2sSearchFlyByCode c2sSearchFlyByCode = new C2sSearchFlyByCode();
			c2sSearchFlyByCode.setRflycode(F_NUM);
			c2sSearchFlyByCode.setRdate(F_DATE);
			c2sSearchFlyByCode.setRendcity(DES_CODE);
			c2sSearchFlyByCode.setRstartcity(DEP_CODE);
			
			// Same query as service(), but the response id is position - 1000, which flowHandler
			// turns back into the list position.
			doBusiness(new Req("query", "300027", c2sSearchFlyByCode, 3,
							Tools.getKey(getApplicationContext(), new String[] { F_NUM, DES_CODE,
											DEP_CODE, F_DATE }
					)), new Resp(position - 1000, "",
							"com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList",
							flowHandler));
		} else {
			Toast.makeText(getApplicationContext(), "请求参数不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 请求
	final void service() {

		if (!TextUtils.isEmpty(F_NUM) && !TextUtils.isEmpty(F_DATE)) {
			C2sSearchFlyByCode c2sSearchFlyByCode = new C2sSearchFlyByCode();
			c2sSearchFlyByCode.setRflycode(F_NUM);
			c2sSearchFlyByCode.setRdate(F_DATE);
			c2sSearchFlyByCode.setRendcity(DES_CODE);
			c2sSearchFlyByCode.setRstartcity(DEP_CODE);

			// Response id 3 sends the reply to the full-render branch of flowHandler.
			doBusiness(
					new Req("query", "300027", c2sSearchFlyByCode, 3,
							Tools.getKey(getApplicationContext(), new String[] { F_NUM, DES_CODE,
											DEP_CODE, F_DATE }
					)), new Resp(3, "",
							"com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList",
							flowHandler));
		} else {
			Toast.makeText(getApplicationContext(), "请求参数不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载本地页面，页面加载完成后注入 JS 接口以挂钩 JSPrompt
		webView.loadUrl("file:///android_asset/src/pages/search/index.html");

		// webclient's onPageFinished starts the first query and injects the bridge, and wcclient
		// receives the bridge calls.
		webView.setWebViewClient(webclient);
		webView.setWebChromeClient(wcclient);
	}

}
