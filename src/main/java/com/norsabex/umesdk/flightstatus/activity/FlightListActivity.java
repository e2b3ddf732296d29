/*
 * Shows a paged list of flights from DEP_CODE to DES_CODE on F_DATE in a WebView page from the
 * assets. After each page load the injected jsInterface script sends the page's calls through
 * prompt() to FlightListChromeClient. That client either pages the list through service(page,
 * mode) or opens one flight through go. Replies come back through FlightListHandler, which reads
 * isNextPage to choose how the page shows them.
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
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByArea;
import com.norsabex.umesdk.helper.Tools;

/**
 * 功能描述: 航班列表查询页面
 */
public class FlightListActivity extends AbstractActivity {

    public static final String WEBVIEWJSDEC = "javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) {       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },};}})()";

    private WebViewClient webclient = new FlightListWebClient();

    private WebChromeClient wcclient = new FlightListChromeClient(this);

    protected Handler flowHandler = new FlightListHandler(this);

    /**
     * Values read by FlightListHandler: -1 means full render, 0 means next page, 1 means previous
     * page.
     */
    int isNextPage = -1;
    // 用于判断是显示下页，上页还是航班列表

    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    // 跳转到航班详情页
    public void go(String flightNo, String depCode, String desCode, int l_zh) {
        // Set before FlightDetailActivity starts, because the detail page's search reads these
        // values.
        F_NUM = flightNo;
        DEP_CODE = depCode;
        DES_CODE = desCode;
        //将语言参数传入详情页
        Intent in = getIntent();
        // Without a "data" extra, a new intent is built carrying the empty-string key and the
        // airport codes that FlightDetailActivity checks. Otherwise the incoming intent, with its
        // flight array, is passed on unchanged.
        if (in == null || in.getExtras() == null
                || !in.getExtras().containsKey("data")) {
            in = new Intent();
            in.putExtra("", "FlightListActivity");
            in.putExtra("dep_code", depCode);
            in.putExtra("des_code", desCode);
        }
        // l_zh is added in both cases.
        Bundle _cfg = new Bundle();
        _cfg.putInt("l_zh", l_zh);
        in.putExtras(_cfg);
        in.setClass(FlightListActivity.this, FlightDetailActivity.class);
        startActivity(in);
    }

    // 创建页面
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载列表页面
        webView.loadUrl("file:///android_asset/src/pages/list/index.html");
        webView.setWebViewClient(webclient);
        webView.setWebChromeClient(wcclient);
    }


    protected void service() {
        // First load: page 0 in mode -1, so the reply is rendered in full.
        service(0, -1);
    }

    public void service(int page, int isNextPage) {
        if (!TextUtils.isEmpty(F_DATE) && !TextUtils.isEmpty(DEP_CODE)
                && !TextUtils.isEmpty(DES_CODE)) {
            // Saved before sending because the handler reads it only when the reply arrives. If
            // two requests are in flight, both replies use the later mode.
            this.isNextPage = isNextPage;
            C2sSearchFlyByArea c2s = new C2sSearchFlyByArea();
            c2s.setRstartcity(DEP_CODE);
            c2s.setRendcity(DES_CODE);
            c2s.setRdate(F_DATE);
            c2s.setPage(page);
            String key = Tools.getKey(getApplicationContext(), new String[]{DES_CODE, F_DATE, DEP_CODE});
            // FlightListHandler does not check this request id and treats every success the same
            // way.
            doBusiness(new Req("query", "301028", c2s, 3, key), new Resp(2,
                    "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyStatusPage",
                    flowHandler));

        } else {
            Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();

        }

    }

    //内部类WebViewClient
    private class FlightListWebClient extends WebViewClient {

        // 页面加载完成，执行通信逻辑
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //注入WEBVIEWJSDEC
            view.loadUrl(WEBVIEWJSDEC);
            service();
        }

    }
}
