/*
 * Stand-in for the closed Norsabex SDK: the online check-in screen (a whole vendor flow, not rebuilt).
 * It sends the passenger's check-in request (mobile, certificate, flight) to the SDK server and reports the
 * answer to NorsabexSdk's callback (onCkiResult, or onNetResult on failure), then closes.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.norsabex.umesdk.a.b;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.data.NorsabexCallback;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.helper.Tools;

import java.util.HashMap;

public class CheckLoginActivity extends Activity {

	/** Request id of the check-in (stand-in server). */
	public static final String REQ_CHECK_IN = "500001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Check-in...");
		setContentView(text);
		Global.context = getApplicationContext();
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		HashMap<String, String> c2s = new HashMap<String, String>();
		for (String key : new String[] { NorsabexSdk.MOBILE, NorsabexSdk.CERT_TYPE, NorsabexSdk.CERT_NO,
				NorsabexSdk.FLIGHT_NO }) {
			c2s.put(key, extras.getString(key));
		}
		c2s.put("jumpType", String.valueOf(NorsabexSdk.getJumpType()));
		Bundle data = new Bundle();
		data.putSerializable("rparams", c2s);
		new b("query", REQ_CHECK_IN, 3, Tools.getKey(this, new String[] { extras.getString(NorsabexSdk.CERT_NO) }),
				CkiResultInfo.class.getName()).a(data, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						report(msg, NorsabexSdk.getCallback());
						finish();
					}
				}, 0);
	}

	static void report(Message msg, NorsabexCallback callback) {
		if (callback == null) {
			return;
		}
		Bundle response = msg.getData().getBundle("response_data");
		if (msg.what == 1 && response != null && response.getInt("perrcode") == 0) {
			callback.onCkiResult((CkiResultInfo) response.getSerializable("data"));
		} else {
			callback.onNetResult(Long.parseLong(REQ_CHECK_IN), msg.what == 1 ? 0 : msg.what,
					response == null ? -1 : response.getInt("perrcode"), response == null ? null : response.getString("pmessage"));
		}
	}
}
