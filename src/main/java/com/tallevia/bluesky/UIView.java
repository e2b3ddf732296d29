/*
 * Cordova host activity that fills shared state in Utils around loading the H5 start page.
 * onCreate registers the WeChat API, sets pan mode for the soft keyboard, requests storage
 * permission and stores the activity and the saved agent config in Utils. When launched from a
 * flight notification it opens the flight detail screen first, then loads launchUrl. After that it
 * copies the account, the service code and, when an ume_app_id extra is present, the WeChat and
 * Ume credentials from the launch extras. liveFlag tracks foreground state, and getResources pins
 * the font scale.
 */
package com.tallevia.bluesky;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tallevia.bluesky.utils.AgentConfig;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.sdkPlugin.SharedStore;
import com.norsabex.business.InitManager;
import com.norsabex.umesdk.flightstatus.activity.FlightDetailActivity;
import com.norsabex.umesdk.flightstatus.activity.UmeUtils;
import com.norsabex.umesdk.helper.Global;

import org.apache.cordova.CordovaActivity;

public class UIView extends CordovaActivity {
	private IWXAPI api;
	public static UIView context;
	public Activity act;
	/**
	 * Set to 1 in onResume and 2 in onPause; it starts at 2, so setOnPause also acts before the
	 * first resume.
	 */
	private int liveFlag = 2;// 当前activity是否前台
	
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("here.{}}}}}}}}}}}");
		
		Utils.setAppContext(getApplicationContext());
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		// 微信支付,微信分享，注册到微信
		regToWx();
		// 设置软键盘弹出时的窗口调整方式
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		}); 
		
        verifyStoragePermissions(UIView.this);
		
		Utils.setUiView(this);
		// 代理人配置：按登录时保存的供应商ID取得
		Utils.setAgentConfig(SharedStore.getAgentConfig(this));
		Utils.killProcess();
		Utils.setBundle(savedInstanceState);
		// 接收推送通知启动app,直接显示航班详情页
		Bundle bun = getIntent().getExtras();
		if (bun != null && "notification".equals(bun.getString("startFlag")) && "flight".equals(bun.getString("notificationType"))) {
			Intent intentFlight = new Intent(this, FlightDetailActivity.class);
			intentFlight.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 在intent中指定参数flag
			intentFlight.putExtras(bun);
			startActivity(intentFlight);
			// 先展示flightDetail，再去加载cordova
		}
		
		// 初始化页面加载H5
		loadUrl(launchUrl);
		if (bun != null) {
			String serviceCode = bun.getString("serviceCode");
			String account = bun.getString("account");
			Utils.setAccount(account);
			Utils.setServiceCode(serviceCode);
			// Credentials are copied only when ume_app_id is present; Global and InitManager then
			// receive the Ume id and key just stored in Utils.
			if(bun.getString("ume_app_id") != null){
				Utils.setAPP_ID(bun.getString("wx_app_id"));
				Utils.setAPP_SECRET(bun.getString("wx_app_secret"));
				Utils.setUME_APPID(bun.getString("ume_app_id"));
				Utils.setUME_APPKEY(bun.getString("ume_app_key"));
				Utils.setLoginBundle(bun);
				// 业务端传入参数
				Global.set_id(Utils.UME_APPID);
				Global.set_key(Utils.UME_APPKEY);			 
				InitManager m = new InitManager(getApplicationContext());
				m.install(Utils.UME_APPID,Utils.UME_APPKEY, true);
				 
			}
		} else {
			// Without extras, the account and service code are set to empty strings.
			Utils.setAccount("");
			Utils.setServiceCode("");
		}
	}

	/**
	 * Checks if the app has permission to write to device storage
	 * If the app does not has permission then the user will be prompted to grant permissions
	 *
	 * @param activity
	 */
	public void verifyStoragePermissions(Activity activity) {
	    // Check if we have write permission
	    int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

	    // Both read and write storage permissions are requested whenever write is not yet granted;
	    // the answer arrives with request code 1.
	    if (permission != PackageManager.PERMISSION_GRANTED) {
	        // We don't have permission so prompt the user
	    	ActivityCompat.requestPermissions(
	                activity,
	                PERMISSIONS_STORAGE,
	                REQUEST_EXTERNAL_STORAGE
	        );
	    }
	}
	
	/**
	 * 微信支付，微信分享注册到微信
	 */
	private void regToWx() {
		api = WXAPIFactory.createWXAPI(this, Utils.APP_ID, false);
		// 将该app注册到微信
		boolean flags = api.registerApp(Utils.APP_ID);
		if (flags) {
			System.out.println("微信注册成功");
		} else {
			System.out.println("微信注册失败");
		}

		Utils.setApi(api);// 调起微信平台
		UmeUtils.setApi(api);// 获取发送图片的api
	}

	// 不在前台时手动触发onPause
	public void setOnPause() {
		// Calls onPause by hand only when liveFlag already reads 2, that is after an onPause or
		// before the first onResume.
		if (liveFlag == 2) {
			System.out.println("手动触发on resume");
			onPause();
		}
	}

	/*
	 * 再次进入应用时，会走此处
	 */

	@Override
	protected void onResume() {
		System.out.println("UIView onResume here.." + liveFlag);
		super.onResume();

		AgentConfig ac = Utils.getAgentConfig();
		String json = new Gson().toJson(ac);
		// Skipped if Utils holds no agent config (no known supplier id was saved at login).
		if (ac != null) {
			System.out.println("【服务商ID】" + ac.getAgentId());
		}
		
		liveFlag = 1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		liveFlag = 2;
		System.out.println("UIView onPause here............");
	}

	@Override
	public Resources getResources() {
		Resources r = super.getResources();
		Configuration con = new Configuration();
		// A fresh Configuration with fontScale 1.0 is applied on every call, so the system
		// font-size setting does not scale this activity's text.
		con.fontScale = 1.0f;
		r.updateConfiguration(con, r.getDisplayMetrics());
		return r;
	}
}
