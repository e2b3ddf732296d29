/*
 * Opens flight status screens on request. queryFlightStatus opens a flight detail or flight list
 * screen, and autoFollowList opens the followed-flights screen. execute stores the activity and
 * callback and publishes this instance in Utils.flightStatus. It then posts a runnable to
 * statusHandler that reads the first JSON argument, fills a Bundle with the app id and key from
 * Utils plus the query values, and starts the screen. Results come back as statusHandler messages
 * with what 1, which are handed to returnResult.
 */
package com.tallevia.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallevia.bluesky.utils.Utils;
import com.norsabex.umesdk.flightstatus.activity.FlightAttentionActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightDetailActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightListActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件的接口类
 *
 */
 @SuppressLint("NewApi")
public  class FlightStatus extends  MyPlugin {
    /**
     * Any action other than these two gets INVALID_ACTION.
     */
    private static final String   AUTOEVENT  = "autoFollowList";  
    /**
     * The public key constants below match the literals the runnables write into the Bundle. The
     * runnables do not use them, so editing a constant alone changes nothing that is sent.
     */
    private static final String   EVENT  = "queryFlightStatus";  
    /** 参数名称-appId */
    public static final String APP_ID = "app_id";
    /** 参数名称-appKey */
    public static final String APP_KEY = "app_key";
    /** 参数名称-日期 **/
    public static final String F_DATE = "flight_date";
    /** 参数名称-出港地三字码 **/
    public static final String DEP_CODE = "dep_code";
    /** 参数名称-目的地三字码 **/
    public static final String DES_CODE = "des_code";
    /** 参数名称-航班号 **/
    public static final String F_NUM = "flight_num";
    /** 参数名称-用户ID **/
    public static final String THIRD_USER_ID = "third_user_id";
    /** 参数名称-语言类型 **/
    public static final String L_ZH = "l_zh";
	private Activity currentCtx;
	/**
	 * Replaced on every execute; results answer the latest callback.
	 */
	private CallbackContext callbackContext;
	@Override
	public boolean execute(final String action, final JSONArray data,final CallbackContext callbackContext)  {
		  currentCtx = this.cordova.getActivity();
		  // Set before the screen opens, so code reaching through Utils finds this instance.
		  Utils.flightStatus = this;
		  this.callbackContext = callbackContext;
		  System.out.println("native here-----------------:" + action);
		  if (EVENT.equals(action)) {
	            
	            try { 
	            	  Runnable doActionRun = new Runnable() {
	                      
	                      @Override
	                      public void run() {
	    		            	try {
	    		            		// All seven keys are read before type is checked, so a type 2
	    		            		// call must still carry dep_code and des_code. A missing key
	    		            		// throws JSONException, which is only printed: no screen opens
	    		            		// and the callback is never answered.
	    		            		JSONObject jObject = data.getJSONObject(0);
	    		            		String flight_date =  jObject.getString("flight_date");
	    		            		String dep_code =  jObject.getString("dep_code");
	    							String des_code =  jObject.getString("des_code");
	    							String flight_num =  jObject.getString("flight_num");
	    							// The JSON "language" value must be an int; it is passed on
	    							// under l_zh.
	    							int l_zh =  jObject.getInt("language");
	    							int type =  jObject.getInt("type");
	    							String userToken =  jObject.getString("userToken");
	    							Bundle bundle = new Bundle();// 向Activity传递数据的载体
	    							// Type 2 looks up one flight by number and date and opens the
	    							// detail screen. Type 1 searches by departure and destination
	    							// codes and date and opens the list screen. Any other type
	    							// opens nothing.
	    							if(type==2){
	    								bundle.putString("app_id", Utils.UME_APPID);
	    								bundle.putString("app_key", Utils.UME_APPKEY);
	    								bundle.putString("flight_date", flight_date);
	    								bundle.putString("flight_num", flight_num);
	    								bundle.putString("third_user_id", userToken);
	    								bundle.putInt("l_zh", l_zh);
	    								startFlightDetailActivity(bundle);
	    							}else if(type==1){
	    								bundle.putString("app_id", Utils.UME_APPID);
	    								bundle.putString("app_key", Utils.UME_APPKEY);
	    								bundle.putString("flight_date", flight_date);
	    								bundle.putString("dep_code", dep_code);
	    								bundle.putString("des_code", des_code);
	    								bundle.putString("third_user_id", userToken);
	    								bundle.putInt("l_zh", l_zh);
	    								startFlightListActivity(bundle);
	    							}
	    		            	} catch (JSONException e) {
	    		            		e.printStackTrace();
	    		            	}
	                      }
	                  };
	                  // Posted so that parsing and the launch run on the handler's thread after
	                  // execute has returned true.
	                  statusHandler.post(doActionRun);
	                
	                PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT,"");
	                result.setKeepCallback(true);
	              } catch (Exception e) {
            	  e.printStackTrace();
            	  System.out.println("exception2:"+e.getMessage());
                  callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
             }
         }else if (AUTOEVENT.equals(action)) {
             
             try { 
            	  Runnable doActionRun = new Runnable() {
                      
                      @Override
                      public void run() {
		    		        try {
								JSONObject jObject = data.getJSONObject(0);
								// The follow screen needs only the user token and the language
								// beside the app credentials.
								String userToken =  jObject.getString("userToken");
								int l_zh =  jObject.getInt("language");
								Bundle bundle = new Bundle();// 向Activity传递数据的载体
								bundle.putString("app_id", Utils.UME_APPID);
								bundle.putString("app_key", Utils.UME_APPKEY);
								bundle.putString("third_user_id", userToken);
								bundle.putInt("l_zh", l_zh);
								startFollowActivity(bundle);
							} catch (JSONException e) {
								e.printStackTrace();
							}
                      }
                  };
                  statusHandler.post(doActionRun);
                
                 PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT,""); 
                 result.setKeepCallback(true);
             } catch (Exception e) {
         	  e.printStackTrace();
         	  System.out.println("exception2:"+e.getMessage());
               callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
          }
         }
		   else {
	            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
	            
	     }
		     return true;
	}  
	
	/**
	 * 将毫秒时间戳字符串格式化为日期时间
	 * @param tmpStr
	 * @return
	 */
	private String getDateStr(String tmpStr){
		// Treats the text as epoch milliseconds and formats it as "yyyy-MM-dd HH:mm" in the
		// default time zone; null or the literal "null" gives "". For example, "0" at UTC+8 gives
		// "1970-01-01 08:00". Non-numeric text makes parseLong throw NumberFormatException.
		String sendTime ="";
		if(tmpStr!=null&&!("null").equals(tmpStr)){
			long day=Long.parseLong(tmpStr);
			Date date=new Date(day);  //时间戳按毫秒处理
			String Y_M_D_H_M="yyyy-MM-dd HH:mm";
			SimpleDateFormat sdf=new SimpleDateFormat(Y_M_D_H_M);
			sendTime=sdf.format(date);
			return sendTime;
		}else{
			return "";
		}
		
	}
	
	/**
	 * 处理航班状态界面回传的结果
	 */
	public Handler statusHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				returnResult(msg);
				break;
			}
		}
	};
	
	/**
	 * 跳转到航班关注界面
	 * @param bundle
	 */
	private void startFollowActivity(Bundle bundle) {		
		// Started for result on the activity itself with request code 10003, the same code the
		// detail screen uses, so the two cannot be told apart by request code.
		Intent intent = new Intent(currentCtx, FlightAttentionActivity.class);
		intent.putExtras(bundle);
	    currentCtx.startActivityForResult(intent,10003);
		currentCtx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
	/**
	 * 跳转到航班列表界面并传递参数
	 * @param bundle
	 */
	private void startFlightListActivity(Bundle bundle) {		
		// Unlike the detail and follow screens, the list screen is started without a request code.
		Intent intent = new Intent();
		intent.setClass(currentCtx, FlightListActivity.class);
		intent.putExtras(bundle);
		currentCtx.startActivity(intent);
		currentCtx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * 跳转到航班详情界面并传递参数
	 * @param bundle
	 */
	public void startFlightDetailActivity(Bundle bundle) {		
		Intent intent = new Intent();
		intent.setClass(currentCtx, FlightDetailActivity.class);
		intent.putExtras(bundle);
		currentCtx.startActivityForResult(intent,10003);
		currentCtx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	}
