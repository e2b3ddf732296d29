/*
 * Opens a native flight date calendar from a Cordova call and returns the chosen dates to
 * JavaScript. execute stores the activity and callback in fields, registers flightHandler with
 * Utils, and posts a runnable to that handler. The runnable parses the first JSON argument, sets
 * the language type, fills a Bundle and starts FlightSearchCalendarActivity. Results arrive either
 * as a handler message with what 1 or through the two activity-result methods. All three paths
 * build the same startDate/endDate object and answer the callback stored by the latest execute
 * call, so a second call before a result replaces the first callback.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallevia.bluesky.FlightSearchCalendarActivity;
import com.tallevia.bluesky.common.LangConstants;
import com.tallevia.bluesky.utils.Utils;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightShowCalendar extends   MyPlugin {   

	/**
	 * Only this action opens the calendar; any other action gets INVALID_ACTION.
	 */
	private static final String EVENT = "showFlightCalendar"; 
	private Activity currentCtx;
	/**
	 * Dates handed to the calendar, departure first and then return; it is recreated on every run,
	 * so an earlier call leaves nothing behind.
	 */
	private ArrayList<String> list = null;
	/**
	 * Overwritten on every execute, so the result methods answer whichever callback was stored
	 * last.
	 */
	private CallbackContext callbackContext;
	@Override
	public boolean execute(final String action, final JSONArray data,final CallbackContext callbackContext)  {
		  currentCtx = this.cordova.getActivity();
		  this.callbackContext = callbackContext;
		  // Registered before anything else so that code reaching the handler through Utils can
		  // post the result message to this instance.
		  Utils.setPluginHanlder(flightHandler);
		  if (EVENT.equals(action)) {
	            try {
                    // Parsing and the activity start happen later on flightHandler's thread, so
                    // execute has already returned true. A JSONException inside the runnable is
                    // only printed, and the callback is then never answered.
                    Runnable doActionRun = new Runnable() {
                              
                        @Override
                        public void run() {
                            try {
                                list = new ArrayList<String>();
                                JSONObject jObject = data.getJSONObject(0);
                                String depDate = jObject.getString("depDate");
                                String retDate = jObject.getString("retDate");
                                String language = jObject.getString("language");
                                // Maps the language code to the int passed to Utils.setLangType:
                                // en-us gives 1, zh-cn 0 and zh-tw 2. Any other code leaves the
                                // earlier type unchanged.
                                switch(language){
                                case "en-us":
                                    Utils.setLangType(1);
                                    break;
                                case "zh-cn":
                                    Utils.setLangType(0);
                                    break;
                                case "zh-tw":
                                    Utils.setLangType(2);
                                    break;
                                default:
                                        break;
                                }
                                // Called only after the language type has been set above.
                                LangConstants lc = new LangConstants();
                                lc.switchLanguage();
                                int type = jObject.getInt("type");
                                // An empty date is skipped, so depList holds zero, one or two
                                // entries. For example, a set depDate with an empty retDate gives
                                // a one-entry list.
                                if(!("").equals(depDate)&& depDate!= null){
                                    list.add(depDate);
                                }
                                if(!("").equals(retDate)&& retDate!= null){
                                    list.add(retDate);
                                }
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("depList", list);
                                bundle.putString("lang", language);
                                bundle.putInt("type", type);
                                // Types 3 and 4 need extra keys: bookDays for type 3 and
                                // journeyDateArray for type 4. If the key is absent, getInt or
                                // getJSONArray throws, and the screen never opens.
                                if(type==3){
                                    bundle.putInt("bookDays",jObject.getInt("bookDays"));
                                }
                                if(type==4){
                                    JSONArray jsonarray =jObject.getJSONArray("journeyDateArray");
                                    ArrayList<String> flightList = new ArrayList<String>();
                                    // Each entry is read with getString, so numeric entries arrive
                                    // as text.
                                    for(int i=0;i<jsonarray.length();i++){
                                        flightList.add(jsonarray.getString(i));
                                    }
                                    bundle.putStringArrayList("journeyDateArray", flightList);
                                }
                                startFlightActivity(bundle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Queues the runnable instead of running it inline, so the activity is started
                    // from the handler's thread.
                    flightHandler.post(doActionRun);
                    
                    PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT,"");
                    result.setKeepCallback(true);
	              } catch (Exception e) {
	            	  e.printStackTrace();
	                  callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
	             }
	         }
		  else {
	            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
	            
	     }
		     return true;
	}  
	/**
	 * Bound to the looper of the thread that builds the plugin. Only what == 1 is handled; other
	 * messages are ignored.
	 */
	public Handler flightHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				returnResult(msg);
				break;
			}
		}
	};
	
	/**
	 * 跳转到航班日历界面并传递参数
	 * @param bundle
	 */
	public void startFlightActivity(Bundle bundle) {		
		// Launched with startActivity and no request code; the fade animations replace the default
		// transition.
		Intent intent = new Intent(currentCtx, FlightSearchCalendarActivity.class);
		intent.putExtras(bundle);
		currentCtx.startActivity(intent);
		currentCtx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	/**
	 * If the message bundle lacks a key, getString yields null. JSONObject.put with a null value
	 * removes the key, so the reply can omit startDate or endDate.
	 */
	public void returnResult(Message msg){
		String returnDate = "";
		String returnDate2 = "";
		if(msg.getData()!=null){
			returnDate = msg.getData().getString("returnDate");
			returnDate2 = msg.getData().getString("returnDate2");
		}
		JSONObject ja = new JSONObject();
		try {
			ja.put("startDate", returnDate);
			ja.put("endDate", returnDate2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("depDate:"+returnDate);
		callbackContext.success(ja);
	}
	
	/**
	 * Builds the same reply from the intent extras. When data is null, both dates stay "", giving
	 * {"startDate":"","endDate":""}. The base class is then called after the callback has been
	 * answered.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		
		String returnDate = "";
		String returnDate2 = "";
		if(data!=null){
			Bundle bundle = data.getExtras();
			returnDate = bundle.getString("returnDate");
			returnDate2 = bundle.getString("returnDate2");
		}
		JSONObject ja = new JSONObject();
		try {
			ja.put("startDate", returnDate);
			ja.put("endDate", returnDate2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("depDate1:"+returnDate);
		callbackContext.success(ja);
	    super.onActivityResult(requestCode, resultCode, data);
}
	/**
	 * Same mapping as onActivityResult, but it forwards to the base onActivityResult, not to a
	 * base handleActivityResult.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
		String returnDate = "";
		String returnDate2 = "";
		if(data!=null){
			Bundle bundle = data.getExtras();
			returnDate = bundle.getString("returnDate");
			returnDate2 = bundle.getString("returnDate2");
		}
		JSONObject ja = new JSONObject();
		try {
			ja.put("startDate", returnDate);
			ja.put("endDate", returnDate2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("depDate2:"+returnDate);
		callbackContext.success(ja);
		super.onActivityResult(requestCode, resultCode, data);
	}
	}
