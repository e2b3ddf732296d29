/*
 * Stand-in for the closed Norsabex SDK: its entry settings (server address, check-in callback and jump type,
 * check-in extras, clearing the bound user).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.helper;

import android.os.Bundle;

import com.norsabex.umesdk.a.b;
import com.norsabex.umesdk.data.NorsabexCallback;
import com.norsabex.umesdk.flightstatus.activity.UmeUtils;

import java.util.HashMap;

public class NorsabexSdk {

	public static final String MOBILE = "mobile";
	public static final String CERT_TYPE = "cert_type";
	public static final String CERT_NO = "cert_no";
	public static final String FLIGHT_NO = "flight_no";

	public static final int JUMP_TO_CHECK_IN = 0;
	public static final int JUMP_TO_TRAVEL_RECORD = 1;

	/** Request id of clearing the bound user (stand-in server). */
	public static final String REQ_CLEAR_USER = "100012";

	public static boolean debug;
	private static String url = UmeUtils.BASEURL;
	private static NorsabexCallback callback;
	private static int jumpType = JUMP_TO_CHECK_IN;

	/** Picks the test or the production address of the SDK server. */
	public static void setTestUrl(boolean test) {
		url = test ? UmeUtils.BASEURL + "/test" : UmeUtils.BASEURL;
	}

	public static String getUrl() {
		return url;
	}

	public static void setCallback(NorsabexCallback cb) {
		callback = cb;
	}

	public static NorsabexCallback getCallback() {
		return callback;
	}

	public static void setJumpType(int type) {
		jumpType = type;
	}

	public static int getJumpType() {
		return jumpType;
	}

	/** Unbinds the user from this device's push client. */
	public static void clearUserInfo(String userId) {
		HashMap<String, String> c2s = new HashMap<String, String>();
		c2s.put("userId", userId);
		c2s.put("pcuuid", PreferenceData.getMQCString("client_uuid", ""));
		Bundle data = new Bundle();
		data.putSerializable("rparams", c2s);
		new b("query", REQ_CLEAR_USER, 3, Tools.getKey(Global.context, new String[] { userId }),
				"com.norsabex.data.S2cBind").a(data, null, 0);
	}
}
