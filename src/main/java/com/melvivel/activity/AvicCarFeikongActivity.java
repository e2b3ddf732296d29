/*
 * Hosts a web page in the X5 WebView and connects it to native features: file and photo upload,
 * camera and QR scanning, invoice selection through WeChat, image sharing and saving, file
 * downloads, and hand-offs to payment, map and dialer apps. onCreate reads the intent extras and
 * calls openWebView, which installs the chrome client for file choosers, the JSMethod bridge
 * objects and MyWebViewClient for URL interception. An upload request parks a ValueCallback in
 * mUploadMessage or mUploadCallbackAboveL, then starts a picker, camera or document activity;
 * onActivityResult answers that callback and clears it. On Android 6.0 and later the pending
 * action is first stored in operType and then initPermission is called, so the same action runs
 * either at once or from onRequestPermissionsResult. Network and EventBus results reach the page
 * through requestJs or evaluateJavascript.
 */
package com.melvivel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.base.AvicCarBaseApplication;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.bean.AvicCarGetWxTicketBean;
import com.melvivel.net.JsonHttpController;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.util.DownLoadUtil;
import com.melvivel.util.FileSizeUtil;
import com.melvivel.util.GraphicsUtil;
import com.melvivel.util.ImageUtil;
import com.melvivel.util.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tallevia.newbluesky.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is its own listener for HTTP responses, view clicks and WebView touches, so those
 * callbacks all arrive in methods of this class.
 */
public class AvicCarFeikongActivity extends AvicCarBaseActivity implements HttpHandler.HttpHandlerListener, View.OnClickListener, View.OnTouchListener {
    /**
     * flag selects per-entry behaviour across the class: "3" hides the title bar, "22" skips the
     * POST load and supplies the Referer, "5" and "16" close on the payment callback, and "44" and
     * "45" choose the follow-up screen. param is the POST body. telUrl keeps a tel or mailto link
     * until the permission result arrives.
     */
    private String thirdUrl,flag,loginName,title,param,telUrl,zfParamUrl;
    /**
     * Static, so it can be reached without an instance. onDestroy sets it to null, and the bridge
     * methods, the handler and the URL client all read it directly.
     */
    public static WebView webview;//H5webview
    private RelativeLayout layoutBack,closeLayout;
    private TextView titleTxv,cancelTxv,txvCamera,txvXc,txvFile;
    private RelativeLayout layoutTop;
    private LinearLayout layoutFile;
    private AvicCarSharedPreference share;
    /**
     * Action to run once permissions are settled: 1 camera from the bottom sheet, 2 gallery from
     * the sheet, 3 dial telUrl, 4 QR scanner, 5 gallery for a file chooser, 6 camera for a file
     * chooser. Both initPermission and onRequestPermissionsResult read it, so it must be set
     * before initPermission is called.
     */
    private int operType;
    /**
     * Request code used for every permission request; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private final int mRequestCode = 100;
    //选择的文件集合
    private ArrayList<String> mSelectPath;
    /**
     * viewMask and layoutFile together form the camera, gallery and file bottom sheet. Tapping the
     * mask counts as a cancel and answers the pending chooser with null.
     */
    private View viewMask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feikong_fragment);
        Tools.initSystemBar(this, R.color.white, this);
        share = AvicCarSharedPreference.getInstance(this);
        // loginName is later sent as obtUserName in the invoice ticket request.
        loginName=share.getString("login_name");
        webview = (WebView)findViewById(R.id.webview);
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        layoutBack = (RelativeLayout) findViewById(R.id.iv_title_back);
        layoutBack.setOnClickListener(this);
        titleTxv = (TextView) findViewById(R.id.tv_title);
        closeLayout = (RelativeLayout) findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(this);
        viewMask = findViewById(R.id.mask_img);
        viewMask.setOnClickListener(this);
        layoutFile = (LinearLayout) findViewById(R.id.layout_file);
        txvCamera = (TextView) findViewById(R.id.camera_txv);
        txvCamera.setOnClickListener(this);
        txvXc = (TextView) findViewById(R.id.xiangce_txv);
        txvXc.setOnClickListener(this);
        txvFile = (TextView) findViewById(R.id.file_txv);
        txvFile.setOnClickListener(this);
        cancelTxv = (TextView) findViewById(R.id.cancel_txv);
        cancelTxv.setOnClickListener(this);
        // Registration lets Event(String) receive strings posted on the default bus; onDestroy
        // removes it.
        EventBus.getDefault().register(this);
        // flag is dereferenced with equals right after loading, so every caller must supply a
        // "flag" extra.
        flag = getIntent().getStringExtra("flag");
        thirdUrl = getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        param=getIntent().getStringExtra("param");
        titleTxv.setText(title);
        // The page starts loading before the title bar visibility is decided; the page can change
        // visibility later through showOrHideTitle.
        openWebView();
        if (flag.equals("3")){
            layoutTop.setVisibility(View.GONE);
        }else {
            layoutTop.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Configures the shared WebView, installs the chrome client, the JS bridge and the URL client,
     * then starts the first load. It must run after webview is found and after thirdUrl, param and
     * flag are read, because the final branch depends on all three.
     */
    public void openWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        //允许JS弹出窗口
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许访问文件数据
        webview.getSettings().setAllowFileAccess(true);
        // File access stays on for the page, but file URLs may not read other file URLs or other
        // origins.
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //支持放大缩小
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network, so the app cache enabled above is
        // not used to serve loads.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setDisplayZoomControls(false);
        // Returning false lets the WebView's own long-press handling, such as text selection,
        // still run.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return false;
            }
        });
        webview.setLongClickable(true);
        webview.setOnTouchListener(this);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The private "database" directory is used only as the geolocation database path below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath(dir);
        WebSettings webSettings =webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http resources are blocked on https pages. The platform
            // constant is passed to the X5 settings object.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (null!=s && !s.contains("http") && !s.contains("jpg")) {
                    titleTxv.setText(s);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Grants location access to every origin that asks; the false third argument means
                // the grant is not remembered, so the next request asks again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedIcon(com.tencent.smtt.sdk.WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            // Legacy chooser entry points without @Override; the one-argument form forwards with
            // an empty accept type, so all of them end in the two-argument version.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
                // Only one legacy chooser may be pending. A second request made while
                // mUploadMessage is set is ignored until a result or a cancel clears it.
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadMsg;
                // On 6.0 and later the gallery opens only after the storage check (code "2");
                // operType 5 tells the permission path to open the multi-image picker without
                // touching the sheet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    operType=5;
                    initPermission("2");
                }else {
                    takePhoto();
                }
            }

            @Override
            public void openFileChooser( ValueCallback<Uri> uploadFile, String acceptType, String capture ) {
                openFileChooser(uploadFile, acceptType);
            }
            @Override
            public boolean onShowFileChooser( com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadCallbackAboveL != null) {
                    return false;
                }
                mUploadCallbackAboveL = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (null!=acceptTypes && acceptTypes.length>0){
                    if (null!=acceptTypes&&acceptTypes.length>1){
                        viewMask.setVisibility(View.VISIBLE);
                        layoutFile.setVisibility(View.VISIBLE);
                    }else if (null!=acceptTypes&&acceptTypes.length==1){
                        if (TextUtils.equals("image/601",acceptTypes[0])) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                operType=5;
                                initPermission("2");
                            }else {
                                takePhoto();
                            }
                        }else if (TextUtils.equals("image/camera701",acceptTypes[0])){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                operType=6;
                                initPermission("1");
                            }else {
                                showCameraAction();
                            }
                        }else if (TextUtils.equals("image/*",acceptTypes[0])){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                operType=5;
                                initPermission("2");
                            }else {
                                takePhoto();
                            }
                        }else {
                            viewMask.setVisibility(View.VISIBLE);
                            layoutFile.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return true;
            }
        });
        // The same bridge class is registered under three JavaScript names, each as a separate
        // instance, so the page can call any bridge method through any of those names.
        webview.addJavascriptInterface(new JSMethod(this), "avicObject");
        webview.addJavascriptInterface(new JSMethod(this), "scanFunc");
        webview.addJavascriptInterface(new JSMethod(this), "jsTest");
        //设置支持webview交互
        webview.setWebViewClient(new MyWebViewClient());
        // A non-empty param is sent as a POST body unless flag is "22"; for flag "22" the page is
        // loaded with GET and param is reused later as the Referer for payment pages.
        if (param!=null&&!param.equals("")&&!flag.equals("22")){
            webview.post(new Runnable() {
                @Override
                public void run() {
                    // Posting to the view queue runs the load on the UI thread after layout. The
                    // body bytes come from EncodingUtils using the charset name given here.
                    webview.postUrl(thirdUrl, EncodingUtils.getBytes(param, "BASE64"));
                }
            });
        }else {
            webview.loadUrl(thirdUrl);
        }
    }

    /**
     * One-slot array reused for each camera result, because the Lollipop chooser callback takes a
     * Uri array.
     */
    private Uri[] imageUri = new Uri[1];
    /**
     * Set by showCameraAction and read by the 1002 result branch, so it must survive until the
     * camera returns.
     */
    private File filePhoto;

    /**
     * Creates a unique UUID-named jpg under the app file path in "/zh/file/" and asks the camera
     * app to write there; the result arrives as request 1002. From API 24 a FileProvider content
     * URI is passed, since file URIs can no longer be shared with another app. A device with no
     * camera gets a toast instead.
     */
    private void showCameraAction() {
        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            String photoCacheFileName = Tools.getFilePath(this) + "/zh/file/";
            String fileName = Tools.getFilePath(this) + "/zh/file/" + UUID.randomUUID().toString()+".jpg";
            File directory = new File(photoCacheFileName);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            filePhoto = new File(fileName);
            if (Build.VERSION.SDK_INT >= 24) {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AvicCarFeikongActivity.this, "com.tallevia.newbluesky.internalspprovider", filePhoto));
            } else {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePhoto));
            }
            startActivityForResult(imageCaptureIntent,1002);
        } else {
            Toast.makeText(AvicCarFeikongActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens the multi-image selector without its own camera tile, allows up to 9 images in multi
     * mode, and uses request code 1003. mSelectPath is replaced by a new list, which the 1003
     * result branch then fills.
     */
    private void takePhoto(){
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // 默认选择
        mSelectPath = new ArrayList<>();
        if(mSelectPath != null && mSelectPath.size()>0){
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
        startActivityForResult(intent, 1003);
    }

    /**
     * Requests a WeChat invoice ticket for the logged-in user with appType "1" under request code
     * 284; the JSON reply is handled in onResponse. When offline it shows a centred toast and
     * sends nothing.
     */
    private void getWxFpToken() {
        if (Tools.isNetworkConnected(AvicCarFeikongActivity.this)) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("obtUserName", loginName));
            params.add(new BasicNameValuePair("appType", "1"));
            JsonHttpController.loginRequest(this, this, "https://portal.example/wsWechat/getTicket", 284,
                    params);
        } else {
            Toast close = Toast.makeText(AvicCarFeikongActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT);
            close.setGravity(Gravity.CENTER, 0, 0);
            close.show();
        }
    }

    private void downloadFile(final String url){
        if (null==url || url.equals("")){
            Toast.makeText(AvicCarFeikongActivity.this, "文件地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String url2 = url.trim(); //去掉头尾空格
        final String fileName=url2.substring(url2.lastIndexOf("/") + 1);//文件名
        DownLoadUtil downloadUtil=new DownLoadUtil();
        downloadUtil.download(this, url, fileName, "zh/file", false, new DownLoadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Rebuilds the path that the "zh/file" target passed to download resolves to under
                // Tools.getFilePath, so both must stay in step.
                String filePath=Tools.getFilePath(AvicCarFeikongActivity.this)+"/zh/file/"+fileName;
                if (null==filePath || filePath.equals("")){
                    Toast.makeText(AvicCarFeikongActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = new File(filePath);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 the file goes out as a FileProvider content URI, because
                    // ACTION_SEND to another app cannot carry a file URI there.
                    fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.tallevia.newbluesky.internalspprovider", file);
                }else {
                    fileUri = Uri.fromFile(file);
                }
                sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                sendIntent.setType("*/*");
                startActivity(Intent.createChooser(sendIntent,"分享"));
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
            }
        });
    }

    /**
     * 把结果以getWxInvoiceList方法回传给H5页面
     *
     * @throws Exception
     */
    public void sendQrCode(String result)throws Exception{
        // Wraps the result as {"code":"200","content":<result>,"message":"success"}. If result is
        // not a JSON object, the JSONObject constructor throws, and the exception propagates to
        // Event, which logs it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code","200");
        JSONObject json = new JSONObject(result);
        jsonObject.put("content",json);
        jsonObject.put("message","success");
        //在主线程中调用JS
        webview.post(new Runnable() {
            @Override
            public void run() {
                requestJs(jsonObject,"getWxInvoiceList",new CallBack() {
                    @Override
                    public void Success(String result) {
                    }
                    @Override
                    public void fail() {
                    }
                });
            }
        });
    }

    /**
     * Adds a "method" key naming the page-side handler, URL-encodes the whole JSON in UTF-8, and
     * passes it as a quoted string to the page's androidResponseCallBack. The page must decode it,
     * for example {"code":"200"} arrives as %7B%22code%22%3A%22200%22%7D. Success receives the
     * script's return value; any exception is only printed.
     */
    public void requestJs(JSONObject jsonObject, final String method, final CallBack callBack) {
        try {
            jsonObject.put("method",method);
            // Encoding removes quotes and backslashes from the JSON, so they cannot end the
            // JavaScript string literal early.
            final String url="javascript:androidResponseCallBack(\""+ URLEncoder.encode(jsonObject.toString(),"UTF-8")+"\")";
            webview.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    callBack.Success(value);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Branches on resultCode first and on requestCode only inside RESULT_OK. RESULT_FIRST_USER
     * carries a URL to load, and the custom result 1001 carries a list of file paths. After the
     * switch the callback for this API level is cleared, and every result is also forwarded to
     * UMShareAPI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode==1002){
                    // The media scanner broadcast makes the new photo visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(filePhoto)));
                    imageUri[0] = Uri.fromFile(new File(filePhoto.getAbsolutePath()));
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(imageUri);
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(imageUri[0]);
                        // The legacy callback takes a single Uri and is cleared so that the next
                        // chooser request passes the guard in openFileChooser.
                        mUploadMessage = null;
                    }
                }else if (requestCode==1003){
                    //选择完图片后的返回
                    if (null!=data){
                        //返回已选择的图片数据
                        mSelectPath.clear();
                        // Replaces the earlier selection with the paths returned by the selector.
                        mSelectPath.addAll(data.<String>getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
                        if(mSelectPath != null && mSelectPath.size()>0){
                            // Each path becomes a file Uri. The Lollipop callback receives all of
                            // them, and the legacy callback receives only the first.
                            Uri[] selectedUris = new Uri[mSelectPath.size()];
                            for (int i = 0; i < mSelectPath.size(); i++) {
                                selectedUris[i]=(Uri.fromFile(new File(mSelectPath.get(i))));
                            }
                            if (mUploadCallbackAboveL != null) {
                                mUploadCallbackAboveL.onReceiveValue(selectedUris);
                            } else if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(selectedUris[0]);
                                mUploadMessage = null;
                            }
                        }
                    }
                }else if (requestCode==1000){
                    //选择的照片
                    Uri uri = data.getData();
                    // Result of choosePhoto: resolves the file path, measures it with FileSizeUtil
                    // type 2, loads a reduced bitmap, passes it through GraphicsUtil.getImage, and
                    // Base64-encodes it for setPlatformType, which calls the page's getPhoto.
                    String imgPath = ImageUtil.getRealPathFromUri(AvicCarFeikongActivity.this, uri);
                    double size = FileSizeUtil.getFileOrFilesSize(imgPath, 2);
                    Bitmap bitmap = GraphicsUtil.getSmallBitmap(AvicCarFeikongActivity.this, imgPath);
                    Bitmap rotateBitmap=GraphicsUtil.getImage(bitmap);
                    String encode = Tools.bitmapToBase64(rotateBitmap);
                    setPlatformType(encode,Tools.getFileName(imgPath),size);
                }else if (requestCode == 1004) {
                    //选择的文件
                    Uri uri = data.getData();
                    // The document picker may return a content URI, so the file is first copied
                    // into the cache directory and then handed back as a file URI.
                    File file = uriToFileApiQ(this, uri);
                    Uri[] results=new Uri[]{Uri.fromFile(file)};
                    mUploadCallbackAboveL.onReceiveValue(results);
                }
                break;
            case RESULT_CANCELED:
                // A cancel answers the pending chooser with null so that the page is not left
                // waiting and can open a chooser again.
                clearUploadCallBack();
                break;
            case RESULT_FIRST_USER:
                // A child activity returned RESULT_FIRST_USER with a URL, which replaces thirdUrl
                // and is loaded in place.
                thirdUrl = data.getStringExtra("url");
                webview.loadUrl(thirdUrl);
                break;
            case 1001:
                if (data!=null){
                    ArrayList<String> filePaths = data.getStringArrayListExtra("filePath");
                    if (filePaths != null && filePaths.size() > 0) {
                        Uri[] fileUris = new Uri[filePaths.size()];
                        for (int i = 0; i < filePaths.size(); i++) {
                            fileUris[i] = Uri.fromFile(new File(filePaths.get(i)));
                        }
                        mUploadCallbackAboveL.onReceiveValue(fileUris);
                    }
                }
                break;
            default:
                break;
        }
        // After any result, the reference for this API level is dropped. Without this, the
        // non-null guards in openFileChooser and onShowFileChooser would block every later
        // chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessage != null) {
                mUploadMessage = null;
            }
        } else {
            if (mUploadCallbackAboveL != null){
                mUploadCallbackAboveL = null;
            }
        }
        // The share SDK needs every activity result to finish its own authorisation and share
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Reads the MediaStore DATA column of the first row returned for the URI, and returns null
     * when the query gives no cursor or no rows.
     */
    public String getRealPathFromURI(Uri uri) {
        String result;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(idx);
            cursor.close();
        } else {
            result = null;
        }
        return result;
    }
    /**
     * 把Uri转为File
     */
    public File uriToFileApiQ(Context context, Uri uri) {
        // Returns null for a null URI or for a scheme other than file or content. A file URI maps
        // straight to its path; a content URI is copied into the app cache directory under its
        // display name.
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            String displayName = "";

            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    displayName = cursor.getString(index);
                    if (displayName != null) {
                        // getName keeps only the last path segment of the provider's display name,
                        // so "../../x.pdf" becomes "x.pdf" and the copy stays inside the cache
                        // directory.
                        displayName = new File(displayName).getName();
                    }
                }
            } finally {
                cursor.close();
            }

            try {
                InputStream is = contentResolver.openInputStream(uri);
                // A cached file with the same display name is overwritten by the new copy.
                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                // file is assigned only after the copy loop ends, so an IOException during the
                // copy leaves the method returning null.
                file = cache;
                fos.close();
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
    /**
     * Answers whichever chooser callback this API level uses with null and clears it, which both
     * ends the page's pending request and allows a new one.
     */
    private void clearUploadCallBack(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            if (mUploadCallbackAboveL != null){
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String msg, JSONObject response) {
        if (response.has("msg")) {
            Toast.makeText(AvicCarFeikongActivity.this, "连接服务器失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == 284) {
            AvicCarGetWxTicketBean getWxTicketBean = new Gson().fromJson(response.toString(), AvicCarGetWxTicketBean.class);
            if (null!=getWxTicketBean&&null!= getWxTicketBean.getCommonModel()){
                if (!getWxTicketBean.getCommonModel().isTokenRefreshState()) {
                    if (getWxTicketBean.getCommonModel().getState() == 1) {
                        AvicCarGetWxTicketBean.SubModelBean subModel = getWxTicketBean.getCommonModel().getModel();
                        ChooseCardFromWXCardPackage.Req request = new ChooseCardFromWXCardPackage.Req();
                        request.appId = subModel.getAppID(); // 以商户身份获取的微信AppID
                        request.timeStamp = subModel.getTimeStamp(); // 由服务器端生成，并传给app用于选发票的签名
                        request.nonceStr = subModel.getNonceStr(); // 由服务器端生成，并传给app用于选发票的签名
                        request.cardType = "INVOICE"; // 卡券类型为发票，传“INVOICE”
                        request.signType = "SHA1"; // 签名类型，即cardSign的签名算法，传“SHA1”
                        request.canMultiSelect = "1"; // 是否允许多选，传字符串“1”表示允许多选发票，
                        request.cardSign = subModel.getCardSign();//使用商户密钥，将所有参数（包括appId，timeStamp，nonceStr，多选标志）的排序后得到的值做签名算法。
                        // checkArgs validates the request fields before it is sent through the
                        // application-wide WeChat API object.
                        if (request.checkArgs()){
                            AvicCarBaseApplication.api.sendReq(request);
                        }
                    } else {
                        Toast.makeText(AvicCarFeikongActivity.this, getWxTicketBean.getCommonModel().getResultStr(), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Tools.isExpire(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears cache, history and form data, then nulls the static reference so it no longer
        // points at this activity's view.
        if (null!=webview){
            webview.clearCache(true);
            webview.clearHistory();
            webview.clearFormData();
            webview.destroyDrawingCache();
            webview=null;
        }
        // The isRegistered check keeps unregister from running on an instance the bus does not
        // hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Bridge methods callable from page JavaScript. They run on the WebView's bridge thread, which
     * is why the methods that touch views wrap that work in runOnUiThread. mContext is this
     * activity.
     */
    public class JSMethod {
        private Context mContext;
        public JSMethod(Context context) {
            this.mContext = context;
        }
        @JavascriptInterface //添加JavascriptInterface注解，否则4.2以上就不能从 JavaScript中调用Java的方法了
        public void go_scan_code() {
            // On 6.0 and later the scanner opens only after the camera check, with operType 4;
            // earlier versions start it directly with request code 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //做一些需要>6.0 用到的功能 例如扫码扫码，需求camera权限，摄像头权限
                operType=4;
                initPermission("1");
            }else {
                Intent intent =new Intent(mContext, AvicCarCodeScanActivity.class);
                intent.putExtra("titleContent", "扫一扫");
                startActivityForResult(intent,1);
            }
        }
        @JavascriptInterface
        public void openScanQRCode() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //做一些需要>6.0 用到的功能 例如扫码扫码，需求camera权限，摄像头权限
                operType=4;
                initPermission("1");
            }else {
                Intent intent =new Intent(mContext, AvicCarCodeScanActivity.class);
                intent.putExtra("titleContent", "扫一扫");
                startActivityForResult(intent,1);
            }
        }
        @JavascriptInterface
        public void getWxInvoiceList(String response) {
            //发票的话先判断是否安装微信如果没有微信先提示下载对应的客户端
            if (!Tools.isInstalled(AvicCarFeikongActivity.this, "com.tencent.mm")){
                Toast.makeText(AvicCarFeikongActivity.this, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                return;
            }
            getWxFpToken();
        }
        @JavascriptInterface
        public void goBackWebview(){
            // Navigation must run on the UI thread. The web history is walked back first, and the
            // activity closes only when no history is left.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWebView(String params) {
            finish();
        }

        @JavascriptInterface
        public void choosePhoto() {
            Intent photoPickerIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
            }
            startActivityForResult(photoPickerIntent, 1000);  //一般情况
        }
        /**
         * H5调用的返回方法
         */
        @JavascriptInterface
        public void dzcsBack() {
          finish();
        }

        /**
         * 重启应用
         */
        @JavascriptInterface
        public void restartApp(){
            Intent intent=new Intent(AvicCarFeikongActivity.this,AvicCarFirstActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        /**
         * 根据传值显示或隐藏标题 1显示 其他不显示
         */
        @JavascriptInterface
        public void showOrHideTitle(final String flag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (flag.equals("1")){
                        layoutTop.setVisibility(View.VISIBLE);
                    }else {
                        layoutTop.setVisibility(View.GONE);
                    }
                }
            });
        }
        @JavascriptInterface
        public void share(String params) {
            // 参数示例：{"url":"https://files.example/123.png","fileType":"1","platformType":"0"}
            JsonObject jsonObject = new JsonParser().parse(params).getAsJsonObject();
            String url=jsonObject.get("url").getAsString();
            String fileType=jsonObject.get("fileType").getAsString();//1图片 2文件
            String platformType=jsonObject.get("platformType").getAsString();
            if (fileType.equals("1")){
                bitmap = Tools.getBitmap(url);
                mHandler.sendEmptyMessageDelayed(1 , 1000);
            }else if (fileType.equals("2")){
                //下载文件
                downloadFile(url);
            }
        }

        @JavascriptInterface
        public void savePicture(String params) {
            JsonObject jsonObject = new JsonParser().parse(params).getAsJsonObject();
            String url=jsonObject.get("url").getAsString();
            bitmap = Tools.getBitmap(url);
            mHandler.sendEmptyMessageDelayed(2 , 1000);
        }
        @JavascriptInterface
        public void getInternalEvectionParam(String param) {
            if (TextUtils.isEmpty(param)){
                Toast.makeText(AvicCarFeikongActivity.this, "请选择出差申请单", Toast.LENGTH_SHORT).show();
                return;
            }
            if (flag.equals("44")){
                Intent intent = new Intent(AvicCarFeikongActivity.this, AvicCarInternalNextOrderActivity.class);
                intent.putExtra("param",param);
                startActivity(intent);
            }else if (flag.equals("45")){
                Intent intent = new Intent(AvicCarFeikongActivity.this, AvicCarInternalDraftOrderEditActivity.class);
                intent.putExtra("param",param);
                startActivity(intent);
            }
            finish();
        }
        @JavascriptInterface
        public void downLoadFile(String fileUrl,String fileName) {
            final String fileFromUlr=fileUrl;
            String localName = fileName;
            if (localName != null) {
                localName = new File(localName).getName();
                if (localName.equals(".") || localName.equals("..")) {
                    return;
                }
            }
            new DownLoadUtil().download(AvicCarFeikongActivity.this, fileFromUlr, localName, "zh/file", false, new DownLoadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    dialog.dismiss();
                    Tools.getFilePath(AvicCarFeikongActivity.this);
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    dialog.dismiss();
                }
            });
        }
        @JavascriptInterface
        public void getAuthParams(String params) {
        }
    }

    /**
     * shouldOverrideUrlLoading returns true when the app has handled the URL itself, and returns
     * false or defers to super when the WebView should load it.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            // A payment callback URL closes the activity for flags "5" and "16" and goes back one
            // page otherwise. It then returns false, so the WebView still receives the URL.
            if (url.contains("pay-callback.example")){
                if (flag.equals("5") || flag.equals("16")){
                    finish();
                }else {
                    webview.goBack();
                }
                return false;
            }else if(url.contains("ct.ctrip.com")){
                // 携程
                layoutTop.setVisibility(View.GONE);
            }else {
                // For flag "16", everything from the first "scheme=" onward is replaced with a
                // fixed return scheme before the Alipay link is launched. A failure to start any
                // app shows a dialog that offers the Alipay download page.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        if (flag.equals("16")){
                            String[] split = url.split("scheme=");
                            url=split[0]+"scheme=ct.ctrip.com;package=com.tallevia.newbluesky;end";
                        }
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent1);
                    } catch (Exception e) {
                        new AlertDialog.Builder(AvicCarFeikongActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                            }
                                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    if (!Tools.isInstalled(AvicCarFeikongActivity.this, "com.tencent.mm")){
                        Toast.makeText(AvicCarFeikongActivity.this, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                        webview.goBack();
                        return true;
                    }else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } else if (url.startsWith("weixin://dl/business")) {
                    if (!Tools.isInstalled(AvicCarFeikongActivity.this, "com.tencent.mm")){
                        Toast.makeText(AvicCarFeikongActivity.this, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                        webview.goBack();
                        return true;
                    }else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        webview.goBack();
                        webview.goForward();//这样操作会停留在原页面
                    }
                }else if (url.contains("amapuri://route/plan")){
                    if (!Tools.isInstalled(AvicCarFeikongActivity.this, "com.autonavi.minimap")){
                        Toast.makeText(AvicCarFeikongActivity.this, "未安装高德地图", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } else if (url.contains("qqmap://map/routeplan")){
                    if (!Tools.isInstalled(AvicCarFeikongActivity.this, "com.tencent.map")){
                        Toast.makeText(AvicCarFeikongActivity.this, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } else if (url.contains("https://wx.tenpay.com")) {
                    Map<String,String> extraHeaders = new HashMap<String,String>();
                    if (flag.equals("22")){
                        extraHeaders.put("Referer", param);
                    }else if (flag.equals("16")){
                        extraHeaders.put("Referer", thirdUrl);
                    }else if (flag.equals("27")){
                        extraHeaders.put("Referer", "https://mall.example");
                    }else if(flag.equals("28") || url.contains("xiaojukeji")){
                        extraHeaders.put("Referer", "https://open.es.xiaojukeji.com");
                    }else {
                        if (url.contains("yjtravel")){
                            extraHeaders.put("Referer", "https://yjtravel.com/");
                        }else {
                            extraHeaders.put("Referer", "https://m.dttrip.cn");
                        }
                    }

                    view.loadUrl(url, extraHeaders);
                    return true;
                }else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        operType=3;
                        telUrl=url;
                        initPermission("3");
                    }else {
                        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return true;
                }
            }
            // Any other URL gets the library's default navigation.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(com.tencent.smtt.sdk.WebView view, String url) {
            super.onLoadResource(view, url);
        }


        /**
         * Certificate errors are left to the library's default handling.
         */
        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(final com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();// 返回前一个页面
            }else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * After 1000 ms, sends {"img","name","size"} to the page's getPhoto. The JSON object is placed
     * in the script as a literal, not URL-encoded as in requestJs. The Handler binds to the
     * calling thread, which is the main thread when called from onActivityResult.
     */
    public void setPlatformType(String result,String name,double size){
        new Handler().postDelayed(new Runnable() { //延迟1秒后把图片数据回传给H5
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("img", result);
                jsonObject.addProperty("name", name);
                jsonObject.addProperty("size", size);
                webview.evaluateJavascript("javascript: getPhoto(" + jsonObject + ")", null);
            }
        },1000);
    }




    /**
     * Success receives the value returned by the page script in requestJs; fail is never called in
     * this class.
     */
    public  interface  CallBack{
        void Success(String result);
        void  fail( );
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                //先判断webview是否能回退，能则回退，不能则finish
                if (webview.canGoBack()) {
                    webview.goBack();// 返回前一个页面
                }else {
                    finish();
                }
                break;
            case R.id.close_layout:
                finish();
                break;
            case R.id.cancel_txv:
                viewMask.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
                clearUploadCallBack();
                break;
            case R.id.mask_img:
                viewMask.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
                clearUploadCallBack();
                break;
            case R.id.camera_txv:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    operType=1;
                    initPermission("1");
                }else {
                    showCameraAction();
                    viewMask.setVisibility(View.GONE);
                    layoutFile.setVisibility(View.GONE);
                }
                break;
            case R.id.xiangce_txv:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    operType=2;
                    initPermission("2");
                }else {
                    takePhoto();
                    viewMask.setVisibility(View.GONE);
                    layoutFile.setVisibility(View.GONE);
                }
                break;
            case R.id.file_txv:
                //选择文件
                Intent intentFiles = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intentFiles.addCategory(Intent.CATEGORY_OPENABLE);
                intentFiles.setType("*/*");
                startActivityForResult(intentFiles, 1004);
                viewMask.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String json) {
        try {
            sendQrCode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes comma-separated codes ("1" camera, "2" write storage, "3" call phone, "4" fine
     * location); for example "1,2" maps to CAMERA and WRITE_EXTERNAL_STORAGE. If any of them is
     * missing, a request goes out with code 100; otherwise the operType action runs at once.
     */
    private void initPermission(String permissions) {
        if(TextUtils.isEmpty(permissions)) {
            Toast.makeText(this, "请选择要申请的权限代码", Toast.LENGTH_LONG).show();
        }

        String[] permissionArray = permissions.split(",");
        int length = permissionArray.length;
        String[] permissionStrings = new String[length];

        for(int i = 0; i < permissionArray.length; i++){
            //1-相机 2-内部存储 3-电话 4-定位
            if (permissionArray[i].equals("1")){
                permissionStrings[i] = Manifest.permission.CAMERA;
            }else if(permissionArray[i].equals("2")){//读写权限包含在内部存储
                permissionStrings[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }else if(permissionArray[i].equals("3")){
                permissionStrings[i] = Manifest.permission.CALL_PHONE;
            }else  if(permissionArray[i].equals("4")){
                permissionStrings[i] = Manifest.permission.ACCESS_FINE_LOCATION;
            }
        }
        List<String> needRequestList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            //当前权限没有允许就直接返回PackageManager.PERMISSION_DENIED即-1
            if (ContextCompat.checkSelfPermission(this, permissionStrings[i]) != PackageManager.PERMISSION_GRANTED){
                //把没允许的权限缓存至集合
                needRequestList.add(permissionStrings[i]);
            }
        }
        //如果存在没允许的权限
        if (needRequestList.size() > 0) {
            // The full mapped list is passed, including permissions already granted, and the
            // answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionStrings, mRequestCode);
        }else {
            //调用相机
            if (operType==1){
                showCameraAction();
                viewMask.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
            }else if (operType==2){//调用相册
                takePhoto();
                viewMask.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
            }else if (operType==3){//拨打电话
                Intent intent2=new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            }else if (operType==4){//扫一扫
                Intent intent =new Intent(this, AvicCarCodeScanActivity.class);
                intent.putExtra("titleContent", "扫一扫");
                startActivityForResult(intent,1);
            }else if (operType==5){
                takePhoto();
            }else if (operType==6){
                showCameraAction();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mRequestCode == requestCode) {
            boolean flag = false;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < grantResults.length; i++){
                if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                    if (permissions[i].equals(Manifest.permission.CAMERA)){
                        sb.append("相机\n差旅平台需要申请相机权限，以便拍照、扫一扫功能。拒绝或取消授权不影响使用其他服务\n");
                    }else if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        sb.append("存储\n差旅平台需要申请存储权限，以便可以正常使用相册功能。拒绝或取消授权不影响使用其他服务\n");
                    }else if(permissions[i].equals(Manifest.permission.CALL_PHONE)){
                        sb.append("电话\n差旅平台需要申请电话权限，以便可以正常使用打电话功能。拒绝或取消授权不影响使用其他服务\n");
                    }else {
                        continue;
                    }
                    //拒绝授权，跳出提示框
                    flag = true;
                    //直接跳出提示去APP权限管理页面自行打开权限
                }
            }
            if (flag) {
                // Cancelling the chooser here keeps the page from waiting on a callback that no
                // picker will answer.
                clearUploadCallBack();
                final AvicCarDialogActivity.Builder builder = new AvicCarDialogActivity.Builder(this,"2",false);
                builder.setMessage(sb.toString());
                builder.setTitle("差旅平台权限申请");
                builder.setPositiveButton("去打开",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI opens this app's details page in system
                                // Settings, where the user can grant the permission by hand.
                                Uri uri = Uri.parse("package:com.tallevia.newbluesky");
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create(true).show();
            }else {
                //调用相机
                if (operType==1){
                    showCameraAction();
                    viewMask.setVisibility(View.GONE);
                    layoutFile.setVisibility(View.GONE);
                }else if (operType==2){//调用相册
                    takePhoto();
                    viewMask.setVisibility(View.GONE);
                    layoutFile.setVisibility(View.GONE);
                }else if (operType==3){//拨打电话
                    Intent intent2=new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }else if (operType==4){//扫一扫
                    Intent intent =new Intent(this, AvicCarCodeScanActivity.class);
                    intent.putExtra("titleContent", "扫一扫");
                    startActivityForResult(intent,1);
                }else if (operType==5){
                    takePhoto();
                }else if (operType==6){
                    showCameraAction();
                }
            }
        }
    }
    /**
     * Created while the activity is being constructed on the main thread, so messages are handled
     * on the main thread. what 1 shares bitmap to WeChat and what 2 saves it; a null bitmap does
     * nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null!=bitmap){
                        //share
                        UMImage image = new UMImage(AvicCarFeikongActivity.this, bitmap);
                        // extractThumbnail centre-crops and scales the bitmap to exactly 100 by 30
                        // pixels for the share preview.
                        Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 100, 30);
                        UMImage thumbImage = new UMImage(AvicCarFeikongActivity.this, thumb);
                        image.setThumb(thumbImage);
                        //压缩规则
                        image.compressStyle = UMImage.CompressStyle.SCALE;
                        image.compressStyle = UMImage.CompressStyle.QUALITY;
                        image.compressFormat = Bitmap.CompressFormat.PNG;
                        new ShareAction(AvicCarFeikongActivity.this)
                                .withText("扫描下载安装差旅平台APP")
                                .withMedia(image)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).share();
                    }
                    break;
                case 2:
                    if (null!=bitmap){
                        Tools.saveBitmap(AvicCarFeikongActivity.this,bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Bitmap bitmap;
    /**
     * Reports each share outcome as a toast; starting a share does nothing.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarFeikongActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AvicCarFeikongActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AvicCarFeikongActivity.this,"分享取消",Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Callback for the legacy single-Uri chooser. Non-null means a chooser is pending and blocks
     * further requests; mUploadCallbackAboveL plays the same role for the Lollipop array form.
     */
    private ValueCallback<Uri> mUploadMessage;
    //主要用于兼容android 5.0,拍照文件选择
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
}
