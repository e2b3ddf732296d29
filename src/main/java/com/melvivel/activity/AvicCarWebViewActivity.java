/*
 * Hosts one WebView whose header, back behaviour and load method depend on the "titleText" code in
 * the launching intent, then loads the given url by GET or, when a param is present, by POST.
 * onCreate sets the shared fields title, param, wxUrl and backFlag, and openWebView, the
 * WebViewClient and the click and key handlers all read them later, so they must be set before the
 * first load. MyWebViewClient sends payment, map, dial and exit URLs out to other apps or closes
 * the screen, and adds referrer handling for one payment host. Pages call back into the activity
 * through JavaScript bridges to pick a photo, scan a code or close, and a picked photo goes back
 * to the page as a base64 JSON payload. Share buttons in a popup send the page's share data
 * through the Umeng share API.
 */
package com.melvivel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.ui.view.SharePopwindow;
import com.melvivel.util.FileSizeUtil;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.ImageUtil;
import com.melvivel.util.Tools;
import com.google.gson.JsonObject;
import com.tallevia.newbluesky.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class AvicCarWebViewActivity extends AvicCarBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private WebView webview;
    private RelativeLayout btnBackBtn;
    private TextView txvMain;
    private String url;
    private String param;
    private RelativeLayout btnYDbtn;
    private TextView titleTxv;
    private RelativeLayout layoutTop;
    private JsonObject jsonObj;
    /**
     * Set the first time the train login page finishes loading, so the account prompt appears at
     * most once per activity instance.
     */
    private boolean flagTrainFrist;

    /**
     * Main-thread Handler that DemoJavaScriptInterface uses so WebView calls made from the bridge
     * run on the UI thread.
     */
    private Handler mHandler = new Handler();

    private boolean flagXcFrist;
    private String title;
    private RelativeLayout layoutBottom;
    /**
     * When true, the back key and header buttons step back through WebView history before closing;
     * when false they close at once. It stays false for codes that never set it, such as "2".
     */
    private boolean backFlag;

    /**
     * Matched with contains() in onPageFinished: a page under xyDetailUrl retitles the header, and
     * xyList is checked against the bottom bar.
     */
    private String xyDetailUrl;
    private String xyList;


    /**
     * Used as the base URL and Referer for the payment host for codes "4" and "13". It is copied
     * from url for "4" and read from the "wxUrl" extra for "13" and "14".
     */
    private String wxUrl;
    private SharePopwindow mPopwindow;
    /**
     * Makes sure the redirect page for older Android releases is injected only once; later visits
     * to the payment host return false without injecting.
     */
    private boolean firstVisitWXH5PayUrl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        xyDetailUrl = "https://hotel.travel-portal.example/xieyi_hotel/hotel";
        xyList = "https://hotel.travel-portal.example/xieyi_hotel";
        // The extras must hold "url" and "titleText", because title.equals() is called on the
        // title without a null check.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("titleText");
        // Each code picks header text, visibility and backFlag. A code not listed here, such as
        // "3", keeps the initView defaults and leaves backFlag false.
        if (title.equals("1")) {
            btnBackBtn.setVisibility(View.VISIBLE);
            btnYDbtn.setVisibility(View.GONE);
            titleTxv.setText("火车票");
            backFlag = true;
        } else if (title.equals("2")) {
            titleTxv.setText("滴滴出行");
        } else if (title.equals("4")) {
            titleTxv.setText("携程");
            layoutTop.setVisibility(View.GONE);
            // A non-empty param makes openWebView POST it to url instead of doing a GET.
            param = getIntent().getExtras().getString("param");
            wxUrl = url;
            backFlag = true;
        } else if (title.equals("6")) {
            titleTxv.setText("携程游轮活动");
        } else if (title.equals("5")) {
            titleTxv.setText("神州专车");
            layoutTop.setVisibility(View.VISIBLE);
            btnBackBtn.setVisibility(View.GONE);
            txvMain.setVisibility(View.VISIBLE);
        } else if (title.equals("7")) {
            titleTxv.setText("神州专车(因私)");
            layoutTop.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.VISIBLE);
            btnBackBtn.setVisibility(View.GONE);
            txvMain.setVisibility(View.VISIBLE);
            backFlag = false;
        } else if (title.equals("10")) {
            titleTxv.setText("火车票");
            layoutTop.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.VISIBLE);
            btnBackBtn.setVisibility(View.GONE);
            txvMain.setVisibility(View.VISIBLE);
            backFlag = false;
        } else if (title.equals("8")) {
            titleTxv.setText("协议酒店(因公)");
            layoutTop.setVisibility(View.VISIBLE);
            txvMain.setVisibility(View.VISIBLE);
            backFlag = true;
        } else if (title.equals("9")) {
            // This local shadows the field, so the field stays "9" for every later branch check
            // while the header shows the "title" extra.
            String title = getIntent().getExtras().getString("title");
            titleTxv.setText(title);
            layoutTop.setVisibility(View.VISIBLE);
            btnBackBtn.setVisibility(View.VISIBLE);
            txvMain.setVisibility(View.VISIBLE);
            backFlag = true;
        } else if (title.equals("11")) {
            titleTxv.setText("协议酒店(因私)");
            layoutTop.setVisibility(View.VISIBLE);
            txvMain.setVisibility(View.VISIBLE);
            backFlag = true;
        } else if (title.equals("12")) {
            titleTxv.setText("航空优选");
            layoutTop.setVisibility(View.VISIBLE);
            // For "12", param is the url extra itself, so openWebView takes its loadUrl(pPost)
            // branch and loads the same address by GET.
            param = getIntent().getStringExtra("url");

            backFlag = true;
        } else if (title.equals("13")) {
            wxUrl = getIntent().getStringExtra("wxUrl");
            titleTxv.setText("首汽约车");
            layoutTop.setVisibility(View.VISIBLE);
            txvMain.setVisibility(View.VISIBLE);
            backFlag = true;
        } else if (title.equals("14")) {
            wxUrl = getIntent().getStringExtra("wxUrl");
            titleTxv.setText("航瑞租车");
            layoutTop.setVisibility(View.VISIBLE);
            txvMain.setVisibility(View.GONE);
            backFlag = true;
        } else if (title.equals("15")) {
            layoutTop.setVisibility(View.GONE);
            backFlag = true;
        } else if (title.equals("16")) {
            titleTxv.setText("同程商旅");
            layoutTop.setVisibility(View.VISIBLE);
            btnBackBtn.setVisibility(View.GONE);
            txvMain.setVisibility(View.VISIBLE);
            param = getIntent().getExtras().getString("param");
            backFlag = true;
        } else if (title.equals("17")) {
            titleTxv.setText("同程商旅");
            layoutTop.setVisibility(View.VISIBLE);
            backFlag = true;
        } else if (title.equals("18")) {
            titleTxv.setText("首汽约车");
            layoutTop.setVisibility(View.VISIBLE);
            backFlag = true;
        } else if (title.equals("19")) {
            titleTxv.setText("同程商旅");
            layoutTop.setVisibility(View.VISIBLE);
            backFlag = true;
        } else if (title.equals("20")) {
            // Code "20" hides the whole header and POSTs param when it is non-empty.
            param = getIntent().getExtras().getString("param");

            layoutTop.setVisibility(View.GONE);
            btnBackBtn.setVisibility(View.GONE);
            txvMain.setVisibility(View.GONE);
            backFlag = true;
        }
        // Must run after title and param are set, because openWebView branches on both.
        openWebView(url, param);
    }

    /**
     * Binds views and sets default visibility; onCreate overrides these per code, so this must run
     * first.
     */
    private void initView() {
        btnBackBtn = (RelativeLayout) findViewById(R.id.iv_title_back);
        btnBackBtn.setOnClickListener(this);
        txvMain = (TextView) findViewById(R.id.tv_main);
        txvMain.setOnClickListener(this);
        btnBackBtn.setVisibility(View.VISIBLE);
        btnYDbtn = (RelativeLayout) findViewById(R.id.iv_yidao_back);
        btnYDbtn.setOnClickListener(this);
        btnYDbtn.setVisibility(View.GONE);
        layoutTop = (RelativeLayout) findViewById(R.id.layout_title);
        layoutTop.setVisibility(View.VISIBLE);
        webview = (WebView) findViewById(R.id.detail_webview);
        webview.setOnTouchListener(this);
        titleTxv = (TextView) findViewById(R.id.tv_title);
        // The loading dialog is shown by the deferred load in openWebView and is dismissed and
        // cleared on the first onPageFinished.
        dialog = new AvicCarLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layoutBottom.setOnClickListener(this);
    }

    /**
     * webview加载
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void openWebView(final String pUrl, final String pPost) {
        // JavaScript, DOM storage, database, geolocation and file access are enabled for every
        // code; code "15" narrows file-URL access further down.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        // 支持对网页进行缩放
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);

        webview.getSettings().setGeolocationEnabled(true);

        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // 滚动条
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Returning false leaves long presses to default WebView handling. The listener set
        // further down replaces this one with the same behaviour.
        webview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        webview.setLongClickable(true);

        // Geolocation data is stored in the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath(dir);

        WebSettings setting = webview.getSettings();
        // Mixed-content mode exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            //运行网页获取定位权限
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location to the requesting origin without asking the user; the false
                // third argument means the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // These openFileChooser overloads are not part of the public WebChromeClient API. The
            // first callback received is kept in mUploadMessage, and later ones are ignored while
            // it is non-null.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }
        });
        webview.setWebViewClient(new MyWebViewClient());
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // Code "15" turns off the zoom buttons and cross-origin file-URL access, exposes JSMethod
        // as "scanFunc" and exposes this activity as "jsTest", so its @JavascriptInterface methods
        // choosePhoto and dzcsBack become callable from the page. Every other code gets
        // DemoJavaScriptInterface as "androd".
        if (title.equals("15")) {

            webview.getSettings().setDisplayZoomControls(false);
            webview.getSettings().setAllowFileAccessFromFileURLs(false);
            webview.getSettings().setAllowUniversalAccessFromFileURLs(false);



            webview.addJavascriptInterface(new JSMethod(this), "scanFunc");
            webview.addJavascriptInterface(this, "jsTest");

        } else {
            webview.addJavascriptInterface(new DemoJavaScriptInterface(), "androd");
        }


        // Load selection: a non-empty param POSTs to pUrl, except for "12", which GETs param. With
        // no param, "13" loads immediately without the dialog, and every other code shows the
        // dialog and loads from a posted Runnable.
        if (pPost != null && !pPost.equals("")) {
            if (!title.equals("12")) {
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body is param converted to bytes by EncodingUtils using the charset
                        // name given here.
                        webview.postUrl(pUrl, EncodingUtils.getBytes(pPost, "BASE64"));
                    }
                });
            } else {
                webview.loadUrl(pPost);
            }

        } else {
            if (title.equals("13")) {
                webview.loadUrl(pUrl);
            } else {
                // Posting defers both the dialog and the load until the view's message queue runs,
                // after onCreate has returned.
                webview.post(new Runnable() {

                    @Override
                    public void run() {
                        dialog.show();
                        webview.loadUrl(pUrl);
                    }
                });
            }
        }
    }

    /**
     * Request code for the album pick. It is distinct from 1, which the scanner and the
     * certificate screen use.
     */
    private static final int CHOOSE_ALBUM_PIC = 1000;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ValueCallback<Uri> mUploadMessage;


    private void chooseAlbumPic() {
        //获取相册路径
        Intent intent;
        if (Build.VERSION.SDK_INT >= 30) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }

        startActivityForResult(intent, CHOOSE_ALBUM_PIC);
    }

    /**
     * These hold the last picked image and are overwritten on every successful pick.
     */
    private String imageStr;//所传的base64字符串
    private String fileName;//所传的文件名称


    /**
     * Reachable from the page only through the "jsTest" bridge, which is registered only for code
     * "15".
     */
    @JavascriptInterface
    public void choosePhoto() {
        chooseAlbumPic();
    }

    //检测手机是否安装某个应用程序
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Album pipeline: uri to file path, size, downscaled bitmap, processed bitmap, base64 data
        // URI, then file name. setPlatformType sends the result to the page a second later.
        if (requestCode == CHOOSE_ALBUM_PIC && resultCode == RESULT_OK) {
            String imgPath = ImageUtil.getRealPathFromUri(this, data.getData());
            double imgSize = FileSizeUtil.getFileOrFilesSize(imgPath, 2);
            Bitmap bitmaps = GraphicsUtil.getSmallBitmap(this, imgPath);
            Bitmap bitmap = GraphicsUtil.getImage(bitmaps);
            imageStr = bitmapToBase64(bitmap);
            fileName = getFileName(imgPath);
            setPlatformType(imageStr, fileName, imgSize);
        }
        // This switch runs independently of the album check. Result code 1 is a custom code from
        // the screens started with request code 1 and carries a "url" to reload. RESULT_OK is -1,
        // so an album pick never lands in case 1.
        switch (resultCode) {
            case 1:
                url = data.getStringExtra("url");
                webview.loadUrl(url);

                break;
            default:
                break;
        }

        // Forwarded to the Umeng share API so that share flows it launched can finish and reach
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when stepping back in history. When the activity finishes, the
        // call still falls through to super. Example: with backFlag true and two pages in history,
        // the first press goes back and returns true; on the first page it finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backFlag) {
                if (webview.canGoBack()) {
                    webview.goBack();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the WebView handle every touch itself.
        return false;
    }

    /**
     * Checks run in order and the first match wins. Returning true means the URL was handled here;
     * returning false lets the WebView load it.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reaching this host is treated as an exit signal and closes the screen.
            if (url.contains("www.baidu.com")) {
                finish();
                return true;
            }

            // URLs with this app scheme are swallowed, so nothing opens and the page stays.
            if (url != null && url.startsWith("ctrip://")) {
                return true;
            }

            if (url.equals("https://www.kg.com/")) {
                finish();
                return true;
            }
            /**
             * 支付宝支付
             */
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {

                    if (!title.equals("13") && title.equals("4")) {
                        String[] split = url.split("scheme=");
                        url = split[0] + "scheme=ct.ctrip.com;package=com.tallevia.newbluesky;end";
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(AvicCarWebViewActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }

            /**
             * 微信支付
             */
            if (url.startsWith("weixin://wap/pay?")) {
                if (!Tools.isInstalled(AvicCarWebViewActivity.this, "com.tencent.mm")) {
                    Toast.makeText(AvicCarWebViewActivity.this, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                    webview.goBack();

                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }

            if (url.contains("https://wx.tenpay.com")) {
                // On Android 4.4.3 and 4.4.4, the first visit loads a tiny page whose base URL is
                // wxUrl or a fixed portal address and which redirects to the payment URL by
                // script, so the redirect is issued from that origin. On other releases the URL is
                // loaded with an explicit Referer header instead.
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    if (firstVisitWXH5PayUrl) {
                        if (title.equals("13")) {
                            view.loadDataWithBaseURL(wxUrl, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        } else {
                            if (title.equals("4")) {
                                view.loadDataWithBaseURL(wxUrl, "<script>window.location.href=\""+url+"\";</script>", "text/html", "utf-8", null);
                                firstVisitWXH5PayUrl = false;
                            } else {
                                view.loadDataWithBaseURL("http://www.travel-portal.example", "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                                firstVisitWXH5PayUrl = false;
                            }
                        }
                    }
                    // Returns false on every visit in this branch, so the WebView keeps its own
                    // navigation.
                    return false;
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // Referer chosen by code: wxUrl for "13" and "4", a fixed mall address for
                    // "12", a fixed partner address for "17" and "19", and the portal address for
                    // everything else.
                    if (title.equals("13") || title.equals("4")) {
                        extraHeaders.put("Referer", wxUrl);
                    } else {
                        if (title.equals("12")) {
                            extraHeaders.put("Referer", "https://mall.travel-portal.example");
                        } else {
                            if (title.equals("19") || title.equals("17")) {
                                extraHeaders.put("Referer", "https://m.partner-trip.example");
                            } else {
                                extraHeaders.put("Referer", "http://www.travel-portal.example");
                            }
                        }
                    }
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

            }

            /**
             * 高德地图
             */
            if (url.contains("amapuri://route/plan")) {
                if (!isAvilible(AvicCarWebViewActivity.this, "com.autonavi.minimap")) {

                    Toast.makeText(AvicCarWebViewActivity.this, "未安装高德地图", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
            /**
             * 腾讯地图
             */
            if (url.contains("qqmap://map/routeplan")) {
                if (!isAvilible(AvicCarWebViewActivity.this, "com.tencent.map")) {

                    Toast.makeText(AvicCarWebViewActivity.this, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }

            // Both mailto and tel links go to the dialer through ACTION_DIAL, which shows the
            // number without placing the call.
            if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }

            // Below API 26 the URL is loaded in this same view and consumed; from API 26 returning
            // false leaves the WebView to load it.
            if (Build.VERSION.SDK_INT < 26) {
                view.loadUrl(url);
                return true;
            }

            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The exit host is checked here too, so a load that reaches it without passing through
            // shouldOverrideUrlLoading still closes the screen.
            if (!url.contains("www.baidu.com")) {
                super.onPageStarted(view, url, favicon);
            } else {
                finish();
            }

        }

        @Override
        public void onPageFinished(WebView view, String urls) {

            // The finally block nulls the dialog even if dismiss throws, so only the first
            // finished page dismisses it and later pages pass the null check.
            try {
                if (!isFinishing() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } finally {
                dialog = null;
            }

            // The train login page means the account is not enabled: the prompt appears once, and
            // confirming closes the screen.
            if (urls.equals("http://train.partner-group.example:9020/portal/login")) {
                if (!flagTrainFrist) {
                    flagTrainFrist = true;
                    AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(AvicCarWebViewActivity.this, "3", false);
                    builder.setMessage("火车票账号未开通，请联系差旅专员进行开通账号后使用");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.create(true).show();
                }
            } else if (urls.equals("https://www.kg.com/")) {
                finish();
            } else if (!urls.contains("www.baidu.com")) {
                // A hotel detail page retitles the header; the header back button restores the
                // title for code "8" when it goes back.
                if (urls.contains(xyDetailUrl)) {
                    titleTxv.setText("酒店详情");
                }
                if (urls.contains(xyList)) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    layoutBottom.setVisibility(View.GONE);
                }
                super.onPageFinished(view, urls);
            }

        }
    }

    /**
     * Registered as "androd" for every code except "15". clickOnAndroid posts to mHandler so the
     * page's onJsAndroid() is called through loadUrl on the main thread.
     */
    final class DemoJavaScriptInterface {
        DemoJavaScriptInterface() {
        }

        public void clickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {
                    webview.loadUrl("javascript:onJsAndroid()");
                }
            });
        }


    }


    /**
     * Registered as "scanFunc" for code "15". mContext is this activity and is used as the context
     * for the scanner intent.
     */
    public class JSMethod {
        private Context mContext;

        public JSMethod(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void go_scan_code() {
            // Without camera permission it only requests it with request code 1, and the scanner
            // does not start in this call. With permission it starts the scanner with request code
            // 1. A returned result code 1 carrying "url" is reloaded in onActivityResult.
            if (ContextCompat.checkSelfPermission(AvicCarWebViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限
                ActivityCompat.requestPermissions(AvicCarWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                Intent intent = new Intent(mContext, AvicCarCodeScanActivity.class);
                intent.putExtra("titleContent", "扫一扫");
                startActivityForResult(intent, 1);
            }

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes the WebView's on-disk cache files.
        webview.setVisibility(View.GONE);
        //清理缓存
        webview.clearCache(true);
        webview.destroyDrawingCache();
    }

    /**
     * Popup handler: it first dismisses the popup and restores window alpha to 1. Both share
     * buttons read shareUrl, title, describe and imgPath from jsonObj's "para" object, so a
     * missing field throws before anything is shared.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(AvicCarWebViewActivity.this, 1f);
            switch (v.getId()) {

                case R.id.wx_share:
                    String shareUrl = jsonObj.get("para").getAsJsonObject().get("shareUrl").getAsString();
                    // This local title shadows the activity's title field only inside this case.
                    String title = jsonObj.get("para").getAsJsonObject().get("title").getAsString();
                    String describe = jsonObj.get("para").getAsJsonObject().get("describe").getAsString();
                    String imgPath = jsonObj.get("para").getAsJsonObject().get("imgPath").getAsString();
                    UMImage thumb = new UMImage(AvicCarWebViewActivity.this, imgPath);

                    UMWeb umWeb = new UMWeb(shareUrl);
                    umWeb.setThumb(thumb);
                    umWeb.setTitle(title);
                    umWeb.setDescription(describe);
                    new ShareAction(AvicCarWebViewActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(umWeb)
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.see_share:
                    String circleShareUrl = jsonObj.get("para").getAsJsonObject().get("shareUrl").getAsString();
                    String circleTitle = jsonObj.get("para").getAsJsonObject().get("title").getAsString();
                    String circleDescribe = jsonObj.get("para").getAsJsonObject().get("describe").getAsString();
                    String circleimgPath = jsonObj.get("para").getAsJsonObject().get("imgPath").getAsString();
                    UMImage circleThumb = new UMImage(AvicCarWebViewActivity.this, circleimgPath);

                    UMWeb circleUmWeb = new UMWeb(circleShareUrl);
                    circleUmWeb.setThumb(circleThumb);

                    circleUmWeb.setTitle(circleTitle);
                    circleUmWeb.setDescription(circleDescribe);

                    new ShareAction(AvicCarWebViewActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(circleUmWeb)
                            .setCallback(umShareListener)
                            .share();
                    break;
                case R.id.cancel_txv:
                    mPopwindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        // The header back button and tv_main follow backFlag the same way the back key does. The
        // bottom bar opens the certificate screen with request code 1, and a returned "url" is
        // reloaded.
        switch (v.getId()) {

            case R.id.iv_title_back: {
                if (backFlag) {
                    if (webview.canGoBack()) {


                        // Going back from a hotel detail page under code "8" restores the list
                        // title that onPageFinished replaced.
                        if (title.equals("8")) {
                            titleTxv.setText("协议酒店");
                        }

                        webview.goBack(); // goBack()表示返回WebView的上一页面
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            }
            case R.id.iv_yidao_back: {
                finish();
                break;
            }
            case R.id.tv_main: {
                if (backFlag) {
                    if (title.equals("8") || title.equals("13")) {
                        finish();
                    }
                    if (webview.canGoBack()) {
                        webview.goBack(); // goBack()表示返回WebView的上一页面
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }


                break;
            }

            // Its result comes back through onActivityResult case 1 as a "url" extra that the
            // WebView then loads.
            case R.id.layout_bottom:

                Intent intent = new Intent(this, AvicCarGetCertificateActivity.class);
                startActivityForResult(intent, 1);

                break;

            default:
                break;
        }
    }


    //获取文件名
    public String getFileName(String pathandname) {

        int start = pathandname.lastIndexOf("/");
        return pathandname.substring(start + 1);

    }



    /**
     * Returns a PNG data URI. A null bitmap or a compression failure returns the prefix alone. The
     * quality value is ignored for lossless PNG, and Base64.DEFAULT inserts line breaks every 76
     * characters.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "data:image/png;base64,";
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result += Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs the full encoded string, which can be very long for large images.
        Log.d("it520", "result=" + result);
        return result;
    }

    // 延迟一秒后把所选图片回传给页面
    public void setPlatformType(final String base64, final String fileName, final double imgSize) {

        // The Handler is created on the calling thread, the main thread when called from
        // onActivityResult. After 1000 ms it sends JSON like
        // getPhoto({"img":"data:...","name":"a.jpg","size":12.5}) to the page. evaluateJavascript
        // requires API 19 or later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JsonObject data = new JsonObject();
                data.addProperty("img", base64);
                data.addProperty("name", fileName);
                data.addProperty("size", imgSize);

                String call = "javascript: getPhoto(" + data + ")";
                webview.evaluateJavascript(call, null);
            }
        }, 1 * 1000);
    }


    /**
     * Reports share success, failure and cancellation with toasts; a share start does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {


        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }


        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }


        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AvicCarWebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }


        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarWebViewActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };





    @JavascriptInterface
    public void dzcsBack(){
        finish();
    }
}
