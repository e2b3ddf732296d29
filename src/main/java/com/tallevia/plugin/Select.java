/*
 * Shows a titled list dialog from JavaScript options and reports the index of the tapped item.
 * execute builds the dialog from args[0] (title, data, mode, selected) and keeps the callback open
 * with NO_RESULT. The item listener later answers through success and dismisses the dialog.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择列表对话框 <p> 
 */
public class Select extends CordovaPlugin {

	public Select() {
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		Activity currentCtx = this.cordova.getActivity();
		try {
			JSONObject json = args.getJSONObject(0);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentCtx);
			alertDialog.setTitle(json.getString("title"));
			//data
			JSONArray objList = json.getJSONArray("data");

			final String[] itemList = new String[objList.length()];
			for (int i = 0; i < objList.length(); i++) {
				itemList[i] = objList.getString(i);
			}

			//mode (single)
			String _mode = json.getString("mode");
			// Only single mode adds the items: for data ["A","B","C"] with selected 1, B starts
			// checked and tapping C sends "2". Any other mode shows a title with no items, and the
			// callback stays open.
			if (_mode != null && _mode.equals("single")) {
				alertDialog.setSingleChoiceItems(itemList, json.getInt("selected"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callbackContext.success(String.valueOf(which));
						dialog.dismiss();
					}
				});
			}

			//显示对话框
			alertDialog.show();

			PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
			r.setKeepCallback(true);
			callbackContext.sendPluginResult(r);

			this.cordova.setActivityResultCallback(this);
			return true;

		} catch (Exception e) {
			// 解析失败时返回 false
		}
		return false;
	}
}
