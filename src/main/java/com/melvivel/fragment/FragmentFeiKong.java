/*
 * Loads an expense-control web page for the signed-in user and connects it to native features. On
 * view creation it sends the user's login name to a backend (request code 283); a successful reply
 * carries the page URL, which openWebView loads into the shared static WebView. Upload requests
 * from the page go to an image picker, the camera or a file-select activity, and onActivityResult
 * sends the chosen files to whichever pending ValueCallback is stored. The page can call the
 * avicObject bridge to start a QR scan or an invoice-card selection (ticket request code 284).
 * String events from EventBus are pushed back to the page as JSON through androidResponseCallBack.
 */
package com.melvivel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvivel.activity.AvicCarCodeScanActivity;
import com.melvivel.activity.AvicCarFileSelectActivity;
import com.melvivel.base.AvicCarBaseApplication;
import com.melvivel.base.AvicCarBaseFragment;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarGetWxTicketBean;
import com.melvivel.bean.AvicCarOdyLoginBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tallevia.newbluesky.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One listener receives both network replies, and onResponse tells them apart by the integer
 * request code (283 or 284); onClick only handles the title back button.
 */
public class FragmentFeiKong extends AvicCarBaseFragment implements HttpHandler.HttpHandlerListener, View.OnClickListener {

    /**
     * Static, so the instance from the most recent onCreateView is the one that sendQrCode,
     * requestJs and onClick use.
     */
    public static WebView webview;
    private RelativeLayout layoutBack;
    private String loginName;
    private AvicCarSharedPreference share;
    /**
     * Set by showCameraAction before the camera starts and read when request 1002 returns, so it
     * must not change between those two calls.
     */
    private File filePhoto;
    /**
     * A non-null value means a chooser request from 5.0+ is still unanswered, and
     * onShowFileChooser refuses new requests until it is cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//5.0及以上
    /**
     * Same role as the field above for the pre-5.0 single-URI callback; openFileChooser ignores
     * new requests while this is set.
     */
    private ValueCallback<Uri> mUploadMessage;//5.0以下
    private Handler mHandler = new Handler();
    /**
     * Replaced with a new list by takePhoto; onActivityResult clears this same list and refills it
     * with the picker's paths.
     */
    private ArrayList<String> mSelectPath;
    /**
     * One-slot array reused for every camera result, because the 5.0+ callback expects an array.
     */
    private Uri[] imageUri = new Uri[1];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Own layout: the activity's layout_feikong_fragment holds the X5 web view, this screen uses android.webkit
        View view = inflater.inflate(R.layout.layout_feikong_webkit_fragment, container, false);
        share = AvicCarSharedPreference.getInstance(getActivity());
        // This name is sent as obtUserName in both the URL request and the ticket request.
        loginName = share.getString("login_name");
        webview = (WebView) view.findViewById(R.id.webview);
        layoutBack = (RelativeLayout) view.findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        // EventBus rejects a second registration of the same subscriber. Unregistering happens
        // only in onDestroy, so a recreated view would otherwise register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The page URL is fetched again on every view creation and not cached.
        getFeiKongUrl();
        return view;
    }

    private void getFeiKongUrl() {
        // With no connection a centred toast is shown and no request is sent, so the WebView stays
        // empty.
        if (Tools.isNetworkConnected(getActivity())) {
            List<NameValuePair> requestData = new ArrayList<>();
            requestData.add(new BasicNameValuePair("obtUserName", loginName));
            // The 283 code sends the reply to the first case of onResponse, which loads the
            // returned URL.
            JsonHttpController.loginRequest(getActivity(), this, "https://etrip.example/wsCostControl/getFeikongLoginUrl", 283, requestData);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Applies the settings, installs the chrome client, the JS bridge and the view client, and
     * then loads the URL. Every successful 283 reply calls this again on the same view, which
     * replaces the clients and re-adds the bridge.
     */
    public void openWebView(String url) {
        // 设置支持javascript
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持访问文件
        webview.getSettings().setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs cannot read other files or content
        // from other origins.
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 设置是否支持缩放
        webview.getSettings().setSupportZoom(true);
        // 设置内置的缩放控件。
        webview.getSettings().setBuiltInZoomControls(true);
        //开启 DOM storage API 功能
        webview.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        webview.getSettings().setDatabaseEnabled(true);

        // Every load goes to the network, so each re-fetch of the login URL shows fresh content.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);    //关闭webview中缓存
        webview.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
        webview.getSettings().setUseWideViewPort(true);//支持viewport
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // getDir creates the app-private "database" directory if it is missing; its path holds the
        // geolocation permission database.
        String appCacheDir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath(appCacheDir);
        WebSettings webSettings = webview.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 定位授权全部通过
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // These overloads have no @Override because they are not public API; WebView versions
            // before 5.0 call them by name. All three end in the two-argument form, which ignores
            // acceptType and always opens the picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            // Only one request can be pending. A second request while mUploadMessage is set
            // returns without storing its callback.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadMsg;
                takePhoto();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning false tells the WebView that this client did not handle the request.
                if (mUploadCallbackAboveL != null) {
                    return false;
                }
                mUploadCallbackAboveL = filePathCallback;
                // 选择文件
                String[] mimeTypes = fileChooserParams.getAcceptTypes();
                // The choice depends only on the first accept type. Two fixed marker strings from
                // the page select the picker or the direct camera; any other type opens
                // AvicCarFileSelectActivity.
                if (mimeTypes != null && mimeTypes.length > 0) {
                    if (TextUtils.equals("image/601", mimeTypes[0])) {
                        takePhoto();
                    } else if (TextUtils.equals("image/camera701", mimeTypes[0])) {
                        showCameraAction();
                    } else {
                        Intent intent = new Intent(getActivity(), AvicCarFileSelectActivity.class);
                        // Uses the same request code (1003) as the picker. onActivityResult reads
                        // this activity's list from its own result-code case (1001) under the
                        // extra "filePath".
                        startActivityForResult(intent, 1003);
                    }
                }
                return true;
            }
        });
        // Only methods marked @JavascriptInterface are visible to the page as window.avicObject.
        JSMethod jsMethod = new JSMethod(getActivity());
        webview.addJavascriptInterface(jsMethod, "avicObject");
        // MyWebViewClient keeps all link navigation inside this WebView.
        webview.setWebViewClient(new MyWebViewClient());
        webview.loadUrl(url);
    }


    /**
     * Saves the capture to a random UUID-named .jpg under the app's "/zh/file/" directory,
     * creating the directory first, and starts the camera with request code 1002.
     */
    private void showCameraAction() {
        // Media Store is going to store camera feature's pictures.
        Intent action = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Make sure a camera app can handle the intent
        if (action.resolveActivity(getActivity().getPackageManager()) != null) {
            String fileDir = Tools.getFilePath(getActivity()) + "/zh/file/";
            String fileName =
                    Tools.getFilePath(getActivity()) + "/zh/file/" + UUID.randomUUID().toString() + ".jpg";
            File path = new File(fileDir);
            if (!path.exists()) {
                path.mkdirs();
            }
            filePhoto = new File(fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                action.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.tallevia.newbluesky.internalspprovider", filePhoto));
            } else {    //否则使用Uri.fromFile(file)方法获取Uri
                action.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePhoto));
            }
            startActivityForResult(action, 1002);
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void takePhoto() {
        // Opens the multi-image picker with an in-picker camera and up to 9 selections; the paths
        // come back under request code 1003.
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大图片选择数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        mSelectPath = new ArrayList<>();
        // 默认选择图片,回填选项(支持String ArrayList)
        if (mSelectPath.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
        startActivityForResult(intent, 1003);
    }

    /**
     * Asks the backend for a signed ticket with appType "1"; the reply goes to the 284 case of
     * onResponse, which builds the card-package request.
     */
    private void getWxFpToken() {
        if (Tools.isNetworkConnected(getActivity())) {
            List<NameValuePair> requestData = new ArrayList<>();
            requestData.add(new BasicNameValuePair("obtUserName", loginName));
            requestData.add(new BasicNameValuePair("appType", "1"));
            JsonHttpController.loginRequest(getActivity(), this, "https://etrip.example/wsWechat/getTicket", 284, requestData);
        } else {
            Toast toast = Toast.makeText(getActivity(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The string must be JSON object text: the JSONObject constructor throws otherwise, and the
     * exception reaches Event, which logs it. For code {"a":1} the page receives an object with
     * code "200", content {"a":1}, message "success" and method "getWxInvoiceList".
     */
    public void sendQrCode(final String code) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "200");
        JSONObject content = new JSONObject(code);
        jsonObject.put("content", content);
        jsonObject.put("message", "success");
        // evaluateJavascript must run on the WebView's thread, so the call is posted to it and not
        // run inline.
        webview.post(new Runnable() {
            @Override
            public void run() {
                requestJs(jsonObject, "getWxInvoiceList", new CallBack() {
                    @Override
                    public void Success(String value) {
                        Log.i("【JS-Api】发送二维码 200 传参返回  value = %s", value);

                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        });
    }

    /**
     * Adds "method" to the caller's object itself, then URL-encodes the JSON as UTF-8 inside a
     * quoted argument, so the page must decode it. For example {"method":"x"} becomes
     * %7B%22method%22%3A%22x%22%7D; URLEncoder turns spaces into '+'.
     */
    public void requestJs(JSONObject jsonObject, String methodName, CallBack callback) {
        try {
            jsonObject.put("method", methodName);
            final String js = "javascript:androidResponseCallBack(\"" + URLEncoder.encode(jsonObject.toString(), "UTF-8") + "\")";
            Log.i("【JS-Api】异步传参输入  method = %s", js);
            // evaluateJavascript needs API 19; the value passed to Success is the script's result
            // serialised as a JSON string.
            webview.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    callback.Success(value);
                }
            });
        } catch (Exception e) {
            // On an encoding or JSON error only the stack trace is printed, and neither callback
            // method runs.
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of a requestJs call.
     */
    public interface CallBack {
        void Success(String value);

        void fail();
    }

    /**
     * 与JS交互时JAVA类
     */
    public class JSMethod {
        /**
         * Used only as the source context of the scanner intent.
         */
        private Context mContext;

        public JSMethod(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Bridge methods run on a WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public void openScanQRCode() {
            // Without camera permission this only requests it (request code 1) and returns, so the
            // page has to call again after the user grants it.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                Intent intent = new Intent(mContext, AvicCarCodeScanActivity.class);
                intent.putExtra("titleContent", "扫一扫");
                // Starts the scanner with request code 1; onActivityResult has no branch for this
                // code.
                startActivityForResult(intent, 1);
            }
        }

        @JavascriptInterface
        public void getWxInvoiceList(String param) {
            //判断是否安装微信
            if (!Tools.isInstalled(getActivity(), "com.tencent.mm")) {
                Toast.makeText(getActivity(), "您未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                getWxFpToken();
            }
        }

        @JavascriptInterface
        public void getAuthParams(String param) {

        }
    }

    /**
     * The switch tests resultCode, not requestCode. RESULT_OK then picks the camera (1002) or
     * picker (1003) path, RESULT_CANCELED answers the page with null, and the custom code 1001
     * carries the file-select activity's list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1002) {
                    // Asks the media scanner to index the new photo so it shows up in the gallery.
                    getActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePhoto)));
                    imageUri[0] = Uri.fromFile(new File(filePhoto.getAbsolutePath()));   //根据图片路径获得图片的 URI
                    mUploadCallbackAboveL.onReceiveValue(imageUri);
                } else if (requestCode == 1003) {
                    if (data != null) {
                        // 获取返回的图片列表
                        mSelectPath.clear();
                        // EXTRA_RESULT holds absolute paths of the chosen images.
                        mSelectPath.addAll(data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
                        if (mSelectPath != null && mSelectPath.size() > 0) {
                            Uri[] uris = new Uri[mSelectPath.size()];
                            for (int j = 0; j < mSelectPath.size(); j++) {
                                uris[j] = Uri.fromFile(new File(mSelectPath.get(j)));
                            }
                            // The 5.0+ callback receives every file; the older single-URI callback
                            // receives only the first. With three images chosen it gets uris[0].
                            if (mUploadCallbackAboveL != null) {
                                mUploadCallbackAboveL.onReceiveValue(uris);
                            } else if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(uris[0]);
                            }
                        }
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                clearUploadCallBack();
                break;
            case 1001:
                // 文件选择页返回的文件列表
                if (data != null) {
                    ArrayList<String> filePath = data.getStringArrayListExtra("filePath");
                    // Each path becomes a file URI; two paths give a two-element array.
                    if (filePath != null && filePath.size() > 0) {
                        Uri[] uris = new Uri[filePath.size()];
                        for (int j = 0; j < filePath.size(); j++) {
                            uris[j] = Uri.fromFile(new File(filePath.get(j)));
                        }
                        mUploadCallbackAboveL.onReceiveValue(uris);
                    }
                }
                break;
        }

        // Drops the stored reference for this API level so the next chooser request is accepted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessage != null) {
                mUploadMessage = null;
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * The WebView expects each chooser callback to be answered; null means nothing was chosen.
     * Clearing the field afterwards lets the next request be stored.
     */
    private void clearUploadCallBack() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Looks up the name in the public Pictures directory and returns a file URI only if the file
     * exists, otherwise null.
     */
    public static Uri getImageStreamFromExternal(String imageName) {
        Uri uri = null;
        File externalPublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(externalPublicDirectory, imageName);
        if (file.exists()) {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResponse(int code, int stateCode, String errorCode, JSONObject json) {
        if (json.has("msg")) {
            Toast.makeText(getActivity(), "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (code) {
                case 283:
                    // Gson parses the org.json text again into the typed bean. A null bean or
                    // common model ends the handling with no message.
                    AvicCarOdyLoginBean loginBean = new Gson().fromJson(json.toString(), AvicCarOdyLoginBean.class);
                    if (loginBean != null) {
                        if (loginBean.getCommonModel() != null) {
                            // An expired token goes to Tools.isExpire and the page is not loaded.
                            if (loginBean.getCommonModel().isTokenRefreshState()) {
                                //Token过期重新获取
                                Tools.isExpire(getActivity());
                            } else {
                                if (loginBean.getCommonModel().getState() == 1) {
                                    // On state 1 the model string is the URL to open; any other
                                    // state shows the server's result text.
                                    openWebView(loginBean.getCommonModel().getModel());
                                } else {
                                    Toast.makeText(getActivity(), loginBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                    break;
                case 284:
                    AvicCarGetWxTicketBean wxTokenBean = new Gson().fromJson(json.toString(), AvicCarGetWxTicketBean.class);
                    if (wxTokenBean != null) {
                        if (wxTokenBean.getCommonModel() != null) {
                            if (wxTokenBean.getCommonModel().isTokenRefreshState()) {
                                //Token过期重新获取
                                Tools.isExpire(getActivity());
                            } else {
                                if (wxTokenBean.getCommonModel().getState() == 1) {
                                    // appId, timestamp, nonce and card signature all come from the
                                    // server; only card type, sign type and multi-select ("1",
                                    // several cards allowed) are fixed here.
                                    AvicCarGetWxTicketBean.SubModelBean subModelBean = wxTokenBean.getCommonModel().getModel();
                                    ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
                                    req.appId = subModelBean.getAppID();
                                    req.timeStamp = subModelBean.getTimeStamp();
                                    req.nonceStr = subModelBean.getNonceStr();
                                    req.cardType = "INVOICE";
                                    req.signType = "SHA1";
                                    req.canMultiSelect = "1";
                                    req.cardSign = subModelBean.getCardSign();
                                    // If checkArgs fails, nothing is sent and the page gets no
                                    // response.
                                    if (req.checkArgs()) {
                                        // Sent through the application's shared api object.
                                        AvicCarBaseApplication.api.sendReq(req);
                                    }
                                } else {
                                    Toast.makeText(getActivity(), wxTokenBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The subscription lives from the first onCreateView until this point, longer than the
        // view itself.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String result) {
        try {
            sendQrCode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFeiKongUrl();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // On the first page of the history nothing happens.
                if (webview.canGoBack()) {
                    webview.goBack();
                }
                break;
        }
    }

    /**
     * Every override except shouldOverrideUrlLoading only calls the superclass.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same view and returns true so no other app is opened for
            // it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 保持默认处理方式 handler.cancel()
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
