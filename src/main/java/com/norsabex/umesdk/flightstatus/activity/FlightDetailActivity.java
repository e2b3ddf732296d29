/*
 * Shows one flight's status in a WebView page from the app assets and links it to native requests.
 * When a page load finishes, the web client injects a script defining window.jsInterface, whose
 * calls reach FlightDetailChromeClient as JSON prompt() messages and come back here as refresh,
 * go, attentionService or cancelAttentionService. Each request goes through doBusiness with
 * flowHandler, and FlightDetailHandler routes replies by request id to dealSuccessRefresh,
 * dealSuccessFlightAttention or dealSuccessDeleteAttention, which answer the page with javascript:
 * URLs. The follow methods read the flights kept in s2cFlyStatusOrFlyList, so a search reply must
 * arrive before them.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sAddAttention;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSubFlightstatus;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 详细航班状态查询页面
 */
public class FlightDetailActivity extends AbstractActivity {

    /**
     * Set by cancelAttentionService from the stored follow list and read again by
     * dealSuccessDeleteAttention to remove the same local entry.
     */
    private long subId;//关注id

    /**
     * Defines window.jsInterface only when it is absent, so running it on every page load keeps
     * the first definition. A call such as onNativeFunction('go','AB123') prompts with
     * {"obj":"jsInterface","func":"go","args":["AB123",null,null]}, because JSON.stringify writes
     * missing array values as null.
     */
    private static final String WEBVIEWJSDEC = "javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) {       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },};}})()";

    private final WebViewClient webclient = new FlightDetailActivity.FlightDetailWebVClient();

    private final WebChromeClient wcclient = new FlightDetailChromeClient(this);

    private final Handler flowHandler = new FlightDetailHandler(this);

    /**
     * Written directly by FlightDetailHandler just before it calls dealSuccessRefresh.
     */
    S2cFlyStatusOrFlyList s2cFlyStatusOrFlyList;

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载详情页面
        webView.loadUrl("file:///android_asset/src/pages/detail/index.html");
        webView.setWebViewClient(webclient);
        webView.setWebChromeClient(wcclient);

    }

    // 执行关注航班
    final void attentionService() {
    	// Precondition: at least one flight is loaded, because getC2sAddAttention reads entry 0.
    	C2sAddAttention c2s = getC2sAddAttention();
    	// FlightDetailHandler matches the Resp id 0 to send this reply to
    	// dealSuccessFlightAttention.
    	doBusiness(new Req("query", "100074", c2s, 3, ""),
    			new Resp(0, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cSubFlightstatus",
    					flowHandler));
    }

    // 执行删除关注航班
    final void cancelAttentionService() {
    	//从list中取subId
    	List<AttentionData> attentionList = Tools.getAttentionList();
    	// Looks for the stored follow entry with the same departure, arrival, date and flight
    	// number. If several match, the last one wins. If none match, subId keeps its previous
    	// value, which is 0 on a new activity.
    	if(attentionList!=null&&attentionList.size()>0){
    		for(int i=0;i<attentionList.size();i++){
    			AttentionData ad = attentionList.get(i);
    			if(DEP_CODE.equals(ad.getPcity1())&&DES_CODE.equals(ad.getPcity2())
    					&&F_DATE.equals(ad.getPdate1())&&F_NUM.equals(ad.getPflycode())){
    				subId = ad.getSubId();
    			}
    		}
    	}
        C2sCancelSubFs c2s = new C2sCancelSubFs();
        List<String> subidList = new ArrayList<String>();
        subidList.add(""+subId);
        c2s.setSubidList(subidList);
        // FlightDetailHandler routes request id 77 to dealSuccessDeleteAttention.
        doBusiness(new Req("query", "200305", c2s, 3, ""), new Resp(77,
                "对不起，删除关注失败", "com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs", flowHandler));
    }

    // 处理删除返回的结果码
    final void dealSuccessDeleteAttention(S2cCancelSubFs s2c) {
        // Result 0 sends '1' to the page and removes the subId entry locally. Any other result, or
        // a null reply, sends '0' and keeps the entry.
        if (s2c != null) {
            if (s2c.getResult() == 0) {
                webView.loadUrl("javascript:showFollowResult('cancelSubscribe','1')");
                Tools.removeAttention(subId);
            } else {
                webView.loadUrl("javascript:showFollowResult('cancelSubscribe','0')");
            }
        } else {
            webView.loadUrl("javascript:showFollowResult('cancelSubscribe','0')");
        }

    }

    // 处理添加返回的结果码
    final void dealSuccessFlightAttention(S2cSubFlightstatus s2c) {
        if (s2c != null) {
            // Result 0 sends '1', -1 sends '0', and -2 sends '-2' with an "already followed"
            // toast. Any other value sends nothing to the page.
            long state = s2c.getResult();
            if (state == 0) {
                webView.loadUrl("javascript:showFollowResult('subscribe','1')");
                // Builds the local entry from the same first flight that getC2sAddAttention sent,
                // paired with the returned subscription id, so cancelAttentionService can find it
                // later.
                S2cSearchFlyByCode[] s2cFlyStatuses = s2cFlyStatusOrFlyList.getPflystatus();
                S2cSearchFlyByCode s = s2cFlyStatuses[0];
                AttentionData ad = new AttentionData();
                ad.setPcity1(s.getPairport1());
                ad.setPcity2(s.getPairport2());
                ad.setPdate1(s.getPdate1());
                ad.setPflycode(s.getPflycode());
                ad.setSessionId("");
                ad.setSubId(s2c.getPsubid());
                Tools.add2AttentionList(ad);
            } else {
                if (state == -1) {
                    webView.loadUrl("javascript:showFollowResult('subscribe','0')");
                } else {
                    if (state == -2) {
                        webView.loadUrl("javascript:showFollowResult('subscribe','-2')");
                        Toast.makeText(getApplicationContext(), "你已关注此航班！", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

        }

    }

    // 航班明细刷新处理
    final void dealSuccessRefresh() {
        // Swaps in the SDK flight list, so every step below reads that list.
        if (s2cFlyStatusOrFlyList != null) {
            s2cFlyStatusOrFlyList.setPflystatus(s2cFlyStatusOrFlyList
                    .getS2cFlightStatusReturnForSDKList());
        }
        if (s2cFlyStatusOrFlyList != null
                && "1".equals(s2cFlyStatusOrFlyList.getPtype())) {
            int isLinkFromList = 0;
            S2cSearchFlyByCode[] s2cFlyStatuList = s2cFlyStatusOrFlyList
                    .getPflystatus();
            // FlightListActivity.go puts "FlightListActivity" under the empty-string key only when
            // it builds a new intent. Without that key, the page counts as not opened from the
            // list.
            if (getIntent() == null || getIntent().getExtras() == null
                    || !getIntent().getExtras().containsKey("")) {
                isLinkFromList = 0;
            } else {
                // 来自航班列表页的跳转
                String flag = getIntent().getExtras().getString("");
                if (flag != null&&flag.equals("FlightListActivity")) {
                    isLinkFromList = 1;
                }

                // When opened from the list, keeps only the flight matching the chosen airports
                // and F_NUM, wrapped in a new one-element reply. With several matches the last one
                // is kept; with none, the full reply stays.
                if(isLinkFromList==1){
                    //1 判断是否来自list或精确点击的航班列表
                    DEP_CODE = getIntent().getExtras().getString("dep_code");
                    DES_CODE = getIntent().getExtras().getString("des_code");
                    //从搜索到的list中取对应的航班
                    for(S2cSearchFlyByCode s2cFlyStatu:s2cFlyStatuList){
                        if (DEP_CODE.equals(s2cFlyStatu.getPairport1()) && DES_CODE.equals(s2cFlyStatu.getPairport2())&&F_NUM.equals(s2cFlyStatu.getPflycode())) {
                            s2cFlyStatusOrFlyList = new S2cFlyStatusOrFlyList();
                            s2cFlyStatusOrFlyList.setPflystatus(new S2cSearchFlyByCode[]{s2cFlyStatu});
                        }
                    }

                }
            }

            // Not from the list: two or more flights go to FlightListActivity under "data" and
            // this activity finishes without rendering. Exactly one flight supplies DEP_CODE and
            // DES_CODE. With zero flights the codes stay as they were.
            if (isLinkFromList == 0 && s2cFlyStatuList != null && s2cFlyStatuList.length > 1) {
                // 跳转到航班列表
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", s2cFlyStatuList);
                intent.putExtras(bundle);
                intent.setClass(FlightDetailActivity.this,
                        FlightListActivity.class);
                startActivity(intent);
                finish();
                return;
            } else if (isLinkFromList == 0 && s2cFlyStatuList != null
                    && s2cFlyStatuList.length != 0) {
                DEP_CODE = s2cFlyStatuList[0].getPairport1();
                DES_CODE = s2cFlyStatuList[0].getPairport2();
            }
        }
        String json = gson.toJson(s2cFlyStatusOrFlyList);
        // 根据依赖获取航班关注
        String flightAttentions = gson.toJson(Tools.getAttentions());
        // Each value sits inside a single-quoted JS literal in a javascript: URL, hence jsString;
        // the fourth argument is the fixed text 'true'.
        String newJsonStr = "javascript:render('" + jsString(UA) + "','" + jsString(json) + "','"
                + jsString(flightAttentions) + "','true','" + L_ZH + "')";
        webView.loadUrl(newJsonStr);

    }

    private static String jsString(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': case '>': case '&': case '%': case '\u2028': case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c)); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads entry 0 of the loaded flights and adds the user id from Global.
     */
    private C2sAddAttention getC2sAddAttention() {
        S2cSearchFlyByCode[] s2cFlyStatuses = s2cFlyStatusOrFlyList
                .getPflystatus();
        S2cSearchFlyByCode s = s2cFlyStatuses[0];
        C2sAddAttention c2s = new C2sAddAttention();
        c2s.setRflightno(s.getPflycode());
        c2s.setRflightdate(s.getPdate1());
        c2s.setRfromcity(s.getPairport1());
        c2s.setRtocity(s.getPairport2());
        c2s.setUserId(Global.get_userId());
        return c2s;
    }


    // 查询flycode按钮查询
    final void go(String flycode) {
        // Opens a fresh detail activity with an empty intent; its page load then searches with
        // this F_NUM and the current F_DATE and airport codes.
        F_NUM = flycode;
        Intent intent = new Intent();
        intent.setClass(FlightDetailActivity.this, FlightDetailActivity.class);
        startActivity(intent);
    }

    static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    // 刷新航班
    final void refresh(String DEPCODE, String DESTCODE) {
        // Same search as service(), but takes the airport codes from the page and skips the empty
        // check. The key array keeps service()'s order: flight number, arrival, departure, date.
        C2sSearchFlyByCode c2s = new C2sSearchFlyByCode();
        c2s.setRflycode(F_NUM);
        c2s.setRdate(F_DATE);
        c2s.setRendcity(DESTCODE);
        c2s.setRstartcity(DEPCODE);
        String key = Tools.getKey(getApplicationContext(), new String[]{F_NUM, DESTCODE, DEPCODE, F_DATE});
        doBusiness(new Req("query", "300027", c2s, 3, key), new Resp(3, "",
                "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler));
    }

    // 根据航班号进行查询
    final void service() {
        // Only the flight number and date are required; the airport codes may be empty.
        if (!TextUtils.isEmpty(F_NUM) && !TextUtils.isEmpty(F_DATE)) {
            C2sSearchFlyByCode c2s = new C2sSearchFlyByCode();
            c2s.setRflycode(F_NUM);
            c2s.setRdate(F_DATE);
            c2s.setRendcity(DES_CODE);
            c2s.setRstartcity(DEP_CODE);
            String key = Tools.getKey(getApplicationContext(), new String[]{F_NUM, DES_CODE, DEP_CODE, F_DATE});
            doBusiness(new Req("query", "300027", c2s, 3, key), new Resp(3, "",
                    "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler));
        } else {
            Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on each finished page load: it injects the bridge script first and then starts the
     * search, whose reply later calls the page's render function.
     */
    private class FlightDetailWebVClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //注入js
            view.loadUrl(WEBVIEWJSDEC);
            //请求航班信息
            service();
        }

    }
}
