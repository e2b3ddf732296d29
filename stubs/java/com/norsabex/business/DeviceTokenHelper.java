/*
 * Stand-in for the closed Norsabex SDK: uploads the device push token.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.business;

import android.content.Context;
import android.os.Bundle;

import com.norsabex.SDKInterface.OnBindResult;
import com.norsabex.umesdk.a.b;
import com.norsabex.umesdk.helper.Tools;

import java.util.HashMap;

public class DeviceTokenHelper {

	/** Request id of the device token upload (stand-in server). */
	public static final String REQ_DEVICE_TOKEN = "100013";

	OnBindResult onResult;

	public DeviceTokenHelper(Context context, String deviceToken, OnBindResult onResult) {
		this.onResult = onResult;
		HashMap<String, String> c2s = new HashMap<String, String>();
		c2s.put("deviceToken", deviceToken);
		Bundle data = new Bundle();
		data.putSerializable("rparams", c2s);
		new b("query", REQ_DEVICE_TOKEN, 3, Tools.getKey(context, new String[] { deviceToken }),
				"com.norsabex.data.S2cUploadDeviceToken").a(data, new DeviceTokenHandler(this), 0);
	}
}
