/*
 * Stand-in for the closed Norsabex SDK: binds an app user to this device's push client.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.business;

import android.content.Context;
import android.os.Bundle;

import com.norsabex.SDKInterface.OnBindResult;
import com.norsabex.umesdk.a.b;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;

import java.util.HashMap;

public class BindHelper {

	/** Request id of the bind (stand-in server). */
	public static final String REQ_BIND = "100011";

	OnBindResult onResult;

	public BindHelper(Context context, String userId, OnBindResult onResult) {
		this.onResult = onResult;
		if (Global.context == null && context != null) {
			Global.context = context.getApplicationContext();
		}
		String uuid = PreferenceData.getMQCString("client_uuid", "");
		HashMap<String, String> c2s = new HashMap<String, String>();
		c2s.put("userId", userId);
		c2s.put("pcuuid", uuid);
		Bundle data = new Bundle();
		data.putSerializable("rparams", c2s);
		new b("query", REQ_BIND, 3, Tools.getKey(context, new String[] { userId, uuid }),
				"com.norsabex.data.S2cBind").a(data, new BindHandler(this), 0);
	}
}
