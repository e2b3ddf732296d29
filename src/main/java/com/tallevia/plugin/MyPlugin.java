/*
 * Registers each new instance with Utils.setCurrentPlugin and otherwise does nothing: execute
 * returns false for every action and both result hooks are empty.
 */
package com.tallevia.plugin;

import android.content.Intent;
import android.os.Message;

import com.tallevia.bluesky.utils.Utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MyPlugin extends CordovaPlugin implements PluginInterface {

	// 创建时将自身登记为当前插件
	public MyPlugin() {
		Utils.setCurrentPlugin(this);
	}

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
		return false;
	}

	public void returnResult(Message msg) {
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
