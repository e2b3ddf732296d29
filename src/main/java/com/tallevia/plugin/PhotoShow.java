/*
 * Opens PhotoViewActivity with a fade for the photoShow action, passing the first argument as the
 * imageUrl extra.
 */
package com.tallevia.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tallevia.bluesky.PhotoViewActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class PhotoShow extends CordovaPlugin {

	private final static String actionPhotoShow = "photoShow";

	public PhotoShow() {
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		if (action.equals(actionPhotoShow)) {
			
			Context context = this.cordova.getActivity();
			Intent intent=new Intent(context,PhotoViewActivity.class);
			Bundle bundle = new Bundle();
			// A missing first argument throws JSONException out of execute before anything opens.
			bundle.putString("imageUrl", args.getString(0));
			intent.putExtras(bundle);
			context.startActivity(intent);
			this.cordova.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			// Only photoShow returns true. No result is ever sent to the callback, and any other
			// action returns false.
			result = true;
		}
		return result;
	}

}
