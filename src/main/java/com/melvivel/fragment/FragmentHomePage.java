/*
 * Shows the H5 home page: on view creation it asks the server for the page URL, then loads it into
 * a JavaScript-enabled WebView. The loading dialog opens only when a request is actually sent, and
 * every response closes it. A response with a "msg" key counts as a failed connection; otherwise
 * the common model decides between token expiry handling, loading the URL (state 1) or showing the
 * server's result text. The page talks back only through the bridge object.
 */
package com.melvivel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivel.activity.AvicCarLoadingDialog;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarHomePageBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.tallevia.newbluesky.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页(H5): 向服务端取首页地址(319)后在 WebView 中打开。
 * 页面通过 avicObject.showTabBar()/hideTabBar() 让主页显示或隐藏底部导航(EventBus "1"/"2")。
 */
public class FragmentHomePage extends AvicCarBaseFragment implements HttpHandler.HttpHandlerListener {
    /**
     * Created in onCreateView; onResponse loads into it, so responses assume the view has been
     * built.
     */
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.layout_fragment_home_page, container, false);
        dialog = new AvicCarLoadingDialog(getActivity());
        webView = (WebView) content.findViewById(R.id.home_page_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page must call the bridge by this exact name; renaming it breaks the tab bar calls.
        webView.addJavascriptInterface(new HomeJsObject(), "avicObject");
        // Fetched on every view creation, because lazyLoad is left empty.
        getHomePageUrl();
        return content;
    }

    private void getHomePageUrl() {
        // When offline only a toast is shown; the dialog is never opened, so nothing is left to
        // dismiss.
        if (Tools.isNetworkConnected(getActivity())) {
            dialog.show();
            String loginName = AvicCarSharedPreference.getInstance(getActivity()).getString("login_name");
            List<NameValuePair> parms = new ArrayList<>();
            parms.add(new BasicNameValuePair("obtUserName", loginName));
            parms.add(new BasicNameValuePair("jwFunc", "home"));
            parms.add(new BasicNameValuePair("callBack", "www.baidu.com"));
            // 319 is the request code; onResponse does not look at it, so every response delivered
            // to this fragment is treated as the home URL reply.
            JsonHttpController.loginRequest(getActivity(), this,
                    "https://etrip.example/wsEtripH5Application/getH5FuncUrl", 319, parms);
        } else {
            Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(int requestCode, int status, String msg, JSONObject json) {
        // Dismissed before any early return, so the dialog closes on every outcome.
        dialog.dismiss();
        // The fragment may be detached by the time the reply arrives; toasts and the token
        // handling need an Activity.
        if (getActivity() == null) {
            return;
        }
        if (json.has("msg")) {
            Toast.makeText(getActivity(), "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        AvicCarHomePageBean bean = new Gson().fromJson(json.toString(), AvicCarHomePageBean.class);
        AvicCarHomePageBean.CommonModelBean commonModel = bean == null ? null : bean.getCommonModel();
        if (commonModel == null) {
            return;
        }
        // Token expiry takes priority: no URL is loaded even when state is 1.
        if (commonModel.isTokenRefreshState()) {
            Tools.isExpire(getActivity());
        } else if (commonModel.getState() == 1 && commonModel.getModel() != null) {
            webView.loadUrl(commonModel.getModel().getUrl());
        } else {
            Toast.makeText(getActivity(), commonModel.getResultStr(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Bridge methods are invoked by the page's script on a thread owned by the WebView rather than
     * the UI thread; they only post events, leaving UI changes to subscribers.
     */
    private class HomeJsObject {
        @JavascriptInterface
        public void showTabBar() {
            EventBus.getDefault().post("1");
        }

        @JavascriptInterface
        public void hideTabBar() {
            EventBus.getDefault().post("2");
        }
    }
}
