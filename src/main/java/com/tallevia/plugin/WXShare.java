/*
 * A Cordova plugin that turns JavaScript actions into WeChat SDK requests. Most actions read a
 * title, a description and a payload from the argument array, append the payload as query
 * parameters to one of several fixed share-page addresses, and send it as a webpage message with
 * the app icon as thumbnail: type 1 goes to a chat, type 2 to the timeline. Two actions keep the
 * JavaScript callback open instead. One is a numeric password popup whose hidden EditText drives a
 * dot grid through count and enteredPassword. The other is an auth request whose code reaches
 * JavaScript only when a Message carrying it is delivered to the static handler. Every execute
 * call overwrites callbackContext and currentCtx.
 */
package com.tallevia.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tallevia.bluesky.R;
import com.tallevia.bluesky.utils.Utils;
import com.norsabex.umesdk.flightstatus.activity.UmeUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享插件
 */
public class WXShare extends CordovaPlugin {
	
	
	
	/**
	 * Last auth code read from a handler message; static, so it is shared by every plugin
	 * instance.
	 */
	private static String code =null;
	/**
	 * Null until a weiChatBind request is sent successfully, then replaced on each such request;
	 * each new Handler answers the callback of the execute call that created it.
	 */
	public static Handler handler = null;
	//微信h5分享行程
	private static final String BASEURL3 ="https://share.example/MBTSWeiXin/travelShare.html?";
	
	//微信h5订单分享
	private static final String BASEURL2 ="https://share.example/MBTSWeiXin/orderShare/html/orderShare.html?";
	
	//微信h5火车
	private static final String BASEURL_TRAIN ="https://share.example/MBTSWeiXin/orderShare/html/trainShare.html?";

	/** 微信h5地址  */
	private static final String BASEURL ="https://share.example/BlueSkyMobile/weixin/journeydetail.action?";
	
	/**绑定微信*/
    private static final String WEICHATBIND = "weiChatBind";

	/**分享至微信好友，图文*/
    private static final String SHAREWECHAT2 = "shareWeChat2";

	/**分享至微信朋友圈，图文*/
    private static final String SHAREFRIENDS2 = "shareFriends2";

	/**分享至微信好友*/
    private static final String SHAREWECHAT = "shareWeChat";

	/**分享至微信朋友圈*/
    private static final String SHAREFRIENDS = "shareFriends";

	/**分享至微信朋友圈(火车票)*/
    private static final String SHARETRAINFRIENDS = "shareTrainFriends";

	/**分享至微信好友(火车票)*/
    private static final String SHARETRAINWECHAT = "shareTrainWeichat";
    
	/**分享至微信好友(酒店)，图文*/
    private static final String SHAREWECHATHOTEL2 = "shareWeChat2Hotel";
    
	/**分享至微信朋友圈(酒店)，图文*/
    private static final String SHAREFRIENDSHOTEL2 = "shareFriends2Hotel";
    
    /**
     * 弹出密码框
     */
   private static final String SHOW_SIXPASSWORD = "showSixpassword";

    /**
     * 分享行程
     */
   private static final String SHAREPLANE = "shareplane";

    /**
     * 分享行程   行程ID,1：朋友；2：朋友圈
     */
   private static final String SHARETRAVELWECHAT = "shareTravelWeichat";
   private static final String SHARETRAVELFRIENDS = "shareTravelFriends";
     
    /**
     * Popup widgets and state below are rebuilt on every showSixpassword call and read by the
     * listeners and the inner adapter and watcher classes.
     */
    private Button button1neg, button1pos;
	private PopupWindow ad;
	private EditText et;
	/**
	 * Character count of the password field, set by the watcher and returned by the adapter's
	 * getCount, so the grid shows one cell per typed digit.
	 */
	int count;
	passwordVisable paVisable;
	GridView gv;
	private TextView comAlertTitle, comAlertPrice;
	private PopupWindow pop;
	private String sumprice;

	/**
	 * Starts empty and is replaced with the field's full text after every edit; confirm sends it
	 * to JavaScript.
	 */
	private String enteredPassword = "";
	/**
	 * Stays null until the keyboard timer fires about 998 ms after the popup is built, which is
	 * why cancel checks it before use.
	 */
	private InputMethodManager inputManager;
	private View view;
	private String language;
	private CallbackContext callbackContext;
	private View shareView;

	/**
	 * Every action returns true; an unmatched name is answered with INVALID_ACTION.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean execute(String action, JSONArray data,
			final CallbackContext callbackContext) {
		// Set before any branch because the popup code, the watcher and the string lookups all
		// read currentCtx.
		this.currentCtx=cordova.getActivity();
		this.callbackContext=callbackContext;
		PluginResult result = null;
		JSONArray pageArgs = new JSONArray();
		JSONObject pageFields = new JSONObject();
		JSONObject d = new JSONObject();
		String messageTitle,messageDescription;
		// Set to true on every call; only the bind branch sets it back to false.
		UmeUtils.setWxShareFlag(true);
		// 分享至朋友圈
		if (SHAREFRIENDS.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				// Expected arguments: [title, description, array of three strings, boolean]; a
				// missing or mistyped entry ends in JSON_EXCEPTION.
				pageArgs = data.getJSONArray(2);// 获取jsonarray
				boolean isJourneyNo = data.getBoolean(3);
				// OK is reported whether or not sendReq accepts the message; the SDK's answer only
				// reaches the log.
				result = new PluginResult(PluginResult.Status.OK);
				sendPageMessage(messageTitle,messageDescription, 2,pageArgs,isJourneyNo);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		} // 分享到微信好友
		else if (SHAREWECHAT.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				pageArgs = data.getJSONArray(2);// 获取jsonarray
				boolean isJourneyNo = data.getBoolean(3);
				result = new PluginResult(PluginResult.Status.OK);
				sendPageMessage(messageTitle,messageDescription, 1,pageArgs,isJourneyNo);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		}
		// 分享到微信好友  图文
		else if (SHAREWECHAT2.equals(action)) { //订单分享
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				// Index 2 here is an object with named flight fields rather than an array.
				pageFields = data.getJSONObject(2);// 获取jsonobj对象
				boolean isJourneyNo = data.getBoolean(3);
				result = new PluginResult(PluginResult.Status.OK);
				sendPageMessage2(messageTitle,messageDescription, 1,pageFields,isJourneyNo);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		}
		// 分享到微信朋友圈图文
		else if (SHAREFRIENDS2.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				pageFields = data.getJSONObject(2);// 获取jsonobj对象
				boolean isJourneyNo = data.getBoolean(3);
				result = new PluginResult(PluginResult.Status.OK);
				sendPageMessage2(messageTitle,messageDescription, 2,pageFields,isJourneyNo);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		}
		// 分享到微信好友(火车票)
		else if (SHARETRAINWECHAT.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				pageFields = data.getJSONObject(2);// 获取jsonobj对象
				// Train actions take only three arguments, with no boolean.
				result = new PluginResult(PluginResult.Status.OK);
				shareTrain(messageTitle,messageDescription, 1,pageFields);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		}
		// 分享到微信朋友圈(火车票)
		else if (SHARETRAINFRIENDS.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				pageFields = data.getJSONObject(2);// 获取jsonobj对象
				result = new PluginResult(PluginResult.Status.OK);
				shareTrain(messageTitle,messageDescription, 2,pageFields);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		}
		// 弹出六位密码框
		else if (SHOW_SIXPASSWORD.equals(action)) {
			try {
				// With null or empty data, sumprice and language keep the values from the previous
				// popup call.
				if(data!=null&&data.length()>0){
					JSONObject json = data.getJSONObject(0);
					sumprice = json.getString("sumprice");
					language = json.getString("language");
				}
				view = LayoutInflater.from(currentCtx).inflate(
						R.layout.alert, null);
				
				comAlertTitle = (TextView) view.findViewById(R.id.alert_textView1);
				comAlertPrice = (TextView) view.findViewById(R.id.alert_textView2);
				
				et = (EditText) view.findViewById(R.id.editText1);
				// The hidden cursor, together with the transparent background and text set below,
				// keeps the digits invisible, so only the grid cells show progress.
				et.setCursorVisible(false);
				button1neg=(Button) view.findViewById(R.id.button1neg);
				button1pos=(Button) view.findViewById(R.id.button2pos);
				button1neg.setBackgroundResource(R.drawable.left);
				button1pos.setBackgroundResource(R.drawable.right);
				gv = (GridView) view.findViewById(R.id.alert_gridView1);
				paVisable = new passwordVisable();
				gv.setAdapter(paVisable);
				
				// Any language other than "en-us" gets the zh price label and keeps the layout's
				// own title and button texts.
				if (!(language.equals("en-us"))) {
					comAlertPrice.setText(currentCtx.getResources().getString(R.string.wx_alert_zh_price)+sumprice);
				} else {
					comAlertPrice.setText(currentCtx.getResources().getString(R.string.wx_alert_price)+sumprice);
					comAlertTitle.setText(currentCtx.getResources().getString(R.string.wx_alert_password));
					button1neg.setText(currentCtx.getResources().getString(R.string.wx_alert_cancle));
					button1pos.setText(currentCtx.getResources().getString(R.string.wx_alert_ok));
					
				}
				
				// Cancel only dismisses the popup; no result is sent, so the kept JavaScript
				// callback receives nothing.
				button1neg.setOnClickListener(new View.OnClickListener() {// 取消
					@Override
					public void onClick(View v) {
						// 软键盘在定时器触发前尚未获取
						if (inputManager != null) {
							inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
						}
						ad.dismiss();
					}
				});

				button1pos.setOnClickListener(new View.OnClickListener() {// 确定
									@Override
									public void onClick(View v) {
										// Taps with fewer than six characters do nothing, leaving
										// the popup open.
										if (enteredPassword.length() >= 6 && enteredPassword != "") {
											inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
											ad.dismiss();
											callbackContext.success(enteredPassword);
										}
									}
								});

				// The watcher mirrors each edit into count and enteredPassword, which drive the dot grid and
				// the confirm button.
				et.addTextChangedListener(new textChangedLinstener());
				et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_CLASS_PHONE);
				et.requestFocus();
				et.setBackgroundColor(Color.TRANSPARENT);
				et.setTextColor(Color.TRANSPARENT);
				et.setText("");
				// The keyboard request runs on the Timer's own background thread about 998 ms
				// later, and that is where inputManager is first assigned.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						inputManager = (InputMethodManager) et.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(et, 0);
					}
				}, 998);

				// Only the width and height are used from these copied attributes, both
				// MATCH_PARENT, so the popup fills the screen.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(currentCtx.getWindow().getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;

				ad = new PopupWindow(view, lp.width, lp.height);
				ad.setOutsideTouchable(true);
				// Focusable lets the popup's EditText take key input from the soft keyboard.
				ad.setFocusable(true); // 使其聚集 
				// The popup is shown on the UI thread, anchored to the activity's currently
				// focused view, because execute is not guaranteed to run on that thread.
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						ad.showAtLocation(currentCtx.getCurrentFocus(), Gravity.CENTER, 0, 0);
					}
				});
				// NO_RESULT with keepCallback leaves the JavaScript callback open so
				// callbackContext.success(enteredPassword) can still reach it when confirm is tapped.
				result = new PluginResult(PluginResult.Status.NO_RESULT);
				result.setKeepCallback(true);
				callbackContext.sendPluginResult(result);
		        // Routes the activity's onActivityResult calls to this plugin.
		        cordova.setActivityResultCallback (this);
			} catch (Exception e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		}

		// 分享行程
		else if (SHAREPLANE.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				// Flag 2 posts to the timeline and any other value to a chat, inside reqSendUrl.
				int flag = data.getInt(2);
				result = new PluginResult(PluginResult.Status.OK);
				reqSendUrl(messageTitle,messageDescription,flag);

			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		}
		// 绑定微信
		else if (WEICHATBIND.equals(action)) {
			try {
				// Flow: check that WeChat is installed, send a SendAuth request for
				// snsapi_userinfo, and create the handler only if sendReq accepted it.
				IWXAPI api = Utils.getApi();
				boolean isWX = api.isWXAppInstalled();
				UmeUtils.setWxShareFlag(false);
				if (isWX) {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
					req.state = "wechat_sdk_demo_test";// 用于保持请求和回调的状态，授权请求或原样带回
					boolean isOpenId = api.sendReq(req);
					if (isOpenId) {
						// 请求成功后等待授权回调返回code
						handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// The cast needs obj to be a String; a null obj sends nothing to
								// JavaScript and only logs.
								code = (String) msg.obj;
								if (code != null&&code!="") {
									System.out.println("handler code received");
									callbackContext.success(code);
								}
								System.out.println("app 发送请求到微信 成功");
								super.handleMessage(msg);
							}
						};
					} else {
						System.out.println("app 发送请求到微信 失败");
					}

				} else {
					// Without WeChat installed, this notice is sent on the success path, the same
					// path a real code would take.
					String mess = "您没有安装微信客户端,请安装微信客户端后,在绑定微信,谢谢。";
					callbackContext.success(mess);
				}
				result = new PluginResult(PluginResult.Status.NO_RESULT);
				result.setKeepCallback(true);
				callbackContext.sendPluginResult(result);
		        cordova.setActivityResultCallback (this);
			} catch (Exception e) {
				// Failures are only printed; if one happens before result is set, the final check
				// skips the send and JavaScript gets no answer.
				e.printStackTrace();
			}
		}
		// 分享至微信好友
		else if (SHARETRAVELWECHAT.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				// Index 2 must hold an "id" key, which sendTravelMessage puts into the travel page
				// address.
				pageFields = data.getJSONObject(2);//获取jsonobj对象
				result = new PluginResult(PluginResult.Status.OK);
				sendTravelMessage(messageTitle,messageDescription, 1,pageFields);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		} // 分享到朋友圈
		else if (SHARETRAVELFRIENDS.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				pageFields = data.getJSONObject(2);//获取jsonobj对象
				result = new PluginResult(PluginResult.Status.OK);
				sendTravelMessage(messageTitle,messageDescription, 2,pageFields);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		}
		// 分享至微信好友 酒店
		else if (SHAREWECHATHOTEL2.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				// Hotel payloads carry named fields such as hotelName and totalAmount; isJourneyNo
				// is read, so a fourth argument is still required.
				pageFields = data.getJSONObject(2);//获取jsonobj对象
				boolean isJourneyNo = data.getBoolean(3);
				result = new PluginResult(PluginResult.Status.OK);
				sendPageMessageHotel2(messageTitle,messageDescription, 1,pageFields,isJourneyNo);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);

			}
		}else if (SHAREFRIENDSHOTEL2.equals(action)) {
			try {
				messageTitle = data.getString(0);
				messageDescription = data.getString(1);
				pageFields = data.getJSONObject(2);//获取jsonobj对象
				boolean isJourneyNo = data.getBoolean(3);
				result = new PluginResult(PluginResult.Status.OK);
				sendPageMessageHotel2(messageTitle,messageDescription, 2,pageFields,isJourneyNo);
			} catch (JSONException e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
			}
		} else {
			result = new PluginResult(PluginResult.Status.INVALID_ACTION);
		}
		// The kept NO_RESULT was sent above; every other result answers the JS callback here.
		if (result != null && result.getStatus() != PluginResult.Status.NO_RESULT.ordinal()) {
			callbackContext.sendPluginResult(result);
		}
		return true;
	}
	
	/**
	 * Appends three raw, unencoded array values to BASEURL; e.g. true with ["J1","F2","S3"] gives
	 * ...journeydetail.action?journeyno=J1&flightno=F2&servicecode=S3, and false names the first
	 * one tktno. A JSONException aborts the whole += before it assigns, so the bare base address
	 * is shared.
	 */
	public void sendPageMessage(String messageTitle,String messageDescription,int type,JSONArray arrJson,boolean isJourneyNo){
		
		String url = BASEURL;
		try {
			if(isJourneyNo){
				url +="journeyno="+arrJson.getString(0)+"&flightno="+arrJson.getString(1)+"&servicecode="+arrJson.getString(2);
			}else{
				url += "tktno="+arrJson.getString(0)+"&flightno="+arrJson.getString(1)+"&servicecode="+arrJson.getString(2);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Unlike share, title and description are never swapped here, whatever the scene.
		msg.title = messageTitle;
		msg.description = messageDescription;
		Bitmap thumb = BitmapFactory.decodeResource(Utils.getUiView().getResources(), R.drawable.icon);
		msg.setThumbImage(thumb);
		
		Req req = new Req();
		// The current millisecond time serves as the transaction id that the SDK echoes back in
		// its response.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// A type other than 1 or 2 leaves the scene at the SDK's default.
		if (1 == type) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (2 == type) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		IWXAPI api = Utils.getApi();
		boolean flag = api.sendReq(req);
		if(flag){
			System.out.println("微信分享成功");
		}else{
			System.out.println("微信分享失败");
		}
	}
	
	/**
	 * Appends twelve fields, each URL-encoded as UTF-8, so a space becomes "+". Any missing key
	 * throws at its getString, the assignment is skipped, and the bare BASEURL2 is still shared.
	 */
	public void sendPageMessage2(String messageTitle,String messageDescription,int type,JSONObject arrJson,boolean isJourneyNo){
		
		String url = BASEURL2;
		try {
			url += "depCityName="+URLEncoder.encode(arrJson.getString("depCityName"),"UTF-8")+
					"&arrCityName="+URLEncoder.encode(arrJson.getString("arrCityName"),"UTF-8")+
					"&dateStr="+URLEncoder.encode(arrJson.getString("dateStr"),"UTF-8")+
					"&takeOffTime="+URLEncoder.encode(arrJson.getString("takeOffTime"),"UTF-8")+
					"&arriveTime="+URLEncoder.encode(arrJson.getString("arriveTime"),"UTF-8")+
					"&flightNo="+URLEncoder.encode(arrJson.getString("flightNo"),"UTF-8")+
					"&flightAirline="+URLEncoder.encode(arrJson.getString("flightAirline"),"UTF-8")+
					"&price="+URLEncoder.encode(arrJson.getString("price"),"UTF-8")+
					"&discount="+URLEncoder.encode(arrJson.getString("discount"),"UTF-8")+
					"&week="+URLEncoder.encode(arrJson.getString("week"),"UTF-8")+
					"&depCityCode="+URLEncoder.encode(arrJson.getString("depCityCode"),"UTF-8")+
					"&arrCityCode="+URLEncoder.encode(arrJson.getString("arrCityCode"),"UTF-8");
			System.out.println("url:"+url);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		share(url,messageTitle,messageDescription,type);
	}
	
	/**
	 * Builds on the same base address as the order share, with nine UTF-8-encoded hotel fields; a
	 * missing key leaves the bare address, which is still shared.
	 */
	public void sendPageMessageHotel2(String messageTitle,String messageDescription,int type,JSONObject arrJson,boolean isJourneyNo){
		
		String url = BASEURL2;
		try {
			url += "hotelWeiXin="+URLEncoder.encode(arrJson.getString("hotelWeiXin"),"UTF-8")+
					"&hotelName="+URLEncoder.encode(arrJson.getString("hotelName"),"UTF-8")+
					"&checkInDate="+URLEncoder.encode(arrJson.getString("checkInDate"),"UTF-8")+
					"&checkOutDate="+URLEncoder.encode(arrJson.getString("checkOutDate"),"UTF-8")+
					"&hotelCity="+URLEncoder.encode(arrJson.getString("hotelCity"),"UTF-8")+
					"&cityCode="+URLEncoder.encode(arrJson.getString("cityCode"),"UTF-8")+
					"&roomTypeName="+URLEncoder.encode(arrJson.getString("roomTypeName"),"UTF-8")+
					"&totalAmount="+URLEncoder.encode(arrJson.getString("totalAmount"),"UTF-8")+
					"&lang="+URLEncoder.encode(arrJson.getString("lang"),"UTF-8");
			System.out.println("url:"+url);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		share(url,messageTitle,messageDescription,type);
	}
	
	
	/**
	 * Seven UTF-8-encoded train fields on the train page address; it fails the same way as the
	 * other builders and still calls share.
	 */
	public void shareTrain(String messageTitle,String messageDescription,int type,JSONObject arrJson){
		
		String url = BASEURL_TRAIN;
		try {
			url += "trainNo="+URLEncoder.encode(arrJson.getString("trainNo"),"UTF-8")+
					"&depSta="+URLEncoder.encode(arrJson.getString("depSta"),"UTF-8")+
					"&arrSta="+URLEncoder.encode(arrJson.getString("arrSta"),"UTF-8")+
					"&depDate="+URLEncoder.encode(arrJson.getString("depDate"),"UTF-8")+
					"&depTime="+URLEncoder.encode(arrJson.getString("depTime"),"UTF-8")+
					"&arrDate="+URLEncoder.encode(arrJson.getString("arrDate"),"UTF-8")+
					"&arrTime="+URLEncoder.encode(arrJson.getString("arrTime"),"UTF-8");
			System.out.println("url:"+url);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		share(url,messageTitle,messageDescription,type);
	}
	
	/**
	 * Common sender for the order, hotel and train shares; it takes its SDK instance from
	 * UmeUtils, while the other senders use Utils.
	 */
	public void share(String url,String messageTitle,String messageDescription,int type){
	
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if(type == 1){
			msg.title = messageTitle;
			msg.description = messageDescription;
		}else{
			msg.title = messageDescription;
			msg.description = messageTitle;
		}
		// The thumbnail is decoded from the resources of the view that Utils.getUiView returns,
		// not from the plugin's activity.
		Bitmap thumb = BitmapFactory.decodeResource(Utils.getUiView().getResources(), R.drawable.icon);
		msg.setThumbImage(thumb);
		
		Req req = new Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (1 == type) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (2 == type) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		IWXAPI api = UmeUtils.getApi();
		boolean flag = api.sendReq(req);
		if(flag){
			System.out.println("微信分享成功");
		}else{
			System.out.println("微信分享失败");
		}
	}
	
	
	public void sendTravelMessage(String messageTitle,String messageDescription,int type,JSONObject arrJson){
		
		// The id is URL-encoded; if it is missing, the bare travel page address is sent.
		String url = BASEURL3;
		try {
			url += "id="+URLEncoder.encode(arrJson.getString("id"),"UTF-8");
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = messageTitle;
		msg.description = messageDescription;
		Bitmap thumb = BitmapFactory.decodeResource(Utils.getUiView().getResources(), R.drawable.icon);
		msg.setThumbImage(thumb);
		
		Req req = new Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (1 == type) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (2 == type) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		IWXAPI api = Utils.getApi();
		boolean flag = api.sendReq(req);
		if(flag){
			System.out.println("微信分享成功");
		}else{
			System.out.println("微信分享失败");
		}
	
	}

	
	/**
	 * PNG is lossless, so the quality value 100 has no effect; the bitmap is not recycled here.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm){
	
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		
		return baos.toByteArray();
	
	}
	
	private IWXAPI api;
	private Activity currentCtx;
	/**
	 * Shares the address held in the webapp_url string resource rather than a built one, and swaps
	 * title and description for any type other than 1, as share does.
	 */
	private void reqSendUrl(String messageTitle,String messageDescription,int type) {
		api = Utils.getApi();
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = this.cordova.getActivity().getResources().getString(R.string.webapp_url);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if(type==1){
			msg.title = messageTitle;
			msg.description = messageDescription;
		}else{
			msg.title = messageDescription;
			msg.description = messageTitle;
		}
		Bitmap thumb = BitmapFactory.decodeResource(this.cordova.getActivity().getResources(), R.drawable.icon);
		// The thumbnail bytes are set directly and the decoded bitmap is recycled inside
		// bmpToByteArray.
		msg.thumbData = bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Only 2 selects the timeline; every other value, including 0, selects a chat.
		req.scene = (type==2)?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	
	private String buildTransaction(final String type) {
		// "webpage" plus the millisecond time, e.g. "webpage" followed by thirteen digits; a null
		// type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
    
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(CompressFormat.PNG, 100, output);
		// After recycling, the bitmap can no longer be drawn or compressed, so callers that pass
		// true must not reuse it.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect; the bytes were already copied out
			// above.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
    /********************************************************************************** 密码框的适配器********************************************************************************/

	class passwordVisable extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the outer count field, so the grid shows exactly as many cells as there are
			// typed characters.
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Cells carry no data; only their number matters.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh grid_item is inflated for every cell, without reusing convertView.
			View view = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.grid_item,
					null);
			return view;
		}

	}

	/********************************************************************************** 文本改变的监听器********************************************************************************/

	class textChangedLinstener implements TextWatcher {

		StringBuilder sc = new StringBuilder();

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// count must be updated before notifyDataSetChanged, or the grid would redraw with the
			// old number of cells.
			count = s.length();
			paVisable.notifyDataSetChanged();
			enteredPassword = s.toString();
			
			// Exactly six characters switches the confirm button to its highlighted style; any
			// other length restores the default background and text style.
			if (enteredPassword.length() == 6) {
				button1pos.setBackgroundResource(R.drawable.click1);
				
				button1pos.setTextColor(Color.WHITE);
			} else {
				button1pos.setBackgroundResource(R.drawable.right);
				button1pos.setTextAppearance(currentCtx, R.style.color_3399ff);
			}

		}
	}

    

}
