/*
 * Opens InputActivity with a title, starting text, button label, maximum length and row count,
 * then returns the edited text to JavaScript. execute starts the screen, sends a keep-callback
 * NO_RESULT and registers itself with setActivityResultCallback. onActivityResult answers success
 * with editContent when an intent comes back, and error "cancelled" when it is null.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文本输入插件
 *
 */

public class Input extends CordovaPlugin {
	private Activity currentCtx;
    private CallbackContext callbackContext;
    @Override
    public boolean execute(final String action, final JSONArray data,final CallbackContext callbackContext)  {
    	currentCtx = this.cordova.getActivity();
    	// Replaced on every call; the result answers the latest caller.
    	this.callbackContext = callbackContext;
         try {
        	  // A missing key or any other exception returns false before the screen opens, and
        	  // the callback is not answered here.
        	  JSONObject jObject = data.getJSONObject(0);
        	  String windowTitle = jObject.getString("windowTitle");
        	  String editContent = jObject.getString("editContent");
        	  String buttonLabel = jObject.getString("buttonLabel");
        	  int maxLength = jObject.getInt("maxLength");
        	  int rows = jObject.getInt("rows");
        	  Bundle bundle = new Bundle();// 向Activity传递数据的载体
  			  bundle.putString("windowTitle", windowTitle);
  			  bundle.putString("editContent", editContent);
  			  bundle.putString("buttonLabel", buttonLabel);
  			  bundle.putInt("maxLength", maxLength);
  			  bundle.putInt("rows", rows);
        	  // The screen starts before NO_RESULT is sent and the result callback is registered.
        	  startInputActivity(bundle);
              PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
              result.setKeepCallback(true);
              callbackContext.sendPluginResult(result);
              cordova.setActivityResultCallback(this);
	      } catch (Exception e) {
	          return false;
	      }
         return true;
    }  
	/**
	 * 跳转到输入界面并传递参数
	 * @param bundle
	 */
	private void startInputActivity(Bundle bundle) {		
		Intent intent = new Intent(currentCtx, InputActivity.class);
		intent.putExtras(bundle);
		// Request code 10001; onActivityResult ignores it and checks only the intent.
		currentCtx.startActivityForResult(intent, 10001);
		currentCtx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	 public void onActivityResult(int requestCode, int resultCode, final Intent intent) {	
        	// The result code is not examined; only whether an intent came back decides success or
        	// error.
        	if(intent!=null){
        		Bundle bundle = intent.getExtras();
        		callbackContext.success(bundle.getString("editContent"));
        		super.onActivityResult(requestCode, resultCode, intent);
        	} else {
        		callbackContext.error("cancelled");
        	}
	 }
}
