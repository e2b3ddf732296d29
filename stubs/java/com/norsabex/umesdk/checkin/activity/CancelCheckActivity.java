/*
 * Stand-in for the closed Norsabex SDK: the cancel check-in screen (a whole vendor flow, not rebuilt).
 * It sends the cancellation of the check-in in extra "CkiResult" to the SDK server and reports the server's
 * error code to NorsabexSdk's callback (onCancelResult, 0 = cancelled), then closes.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.norsabex.umesdk.a.b;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.helper.Tools;

public class CancelCheckActivity extends Activity {

	/** Request id of the check-in cancellation (stand-in server). */
	public static final String REQ_CANCEL_CHECK = "500002";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Cancel check-in...");
		setContentView(text);
		Global.context = getApplicationContext();
		if (getIntent().hasExtra("app_id")) {
			Global.set_id(getIntent().getStringExtra("app_id"));
			Global.set_key(getIntent().getStringExtra("app_key"));
		}
		CkiResultInfo info = (CkiResultInfo) getIntent().getSerializableExtra("CkiResult");
		Bundle data = new Bundle();
		data.putSerializable("rparams", info);
		new b("query", REQ_CANCEL_CHECK, 3,
				Tools.getKey(this, new String[] { info == null ? "" : info.getTktNo() }), null).a(data, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						Bundle response = msg.getData().getBundle("response_data");
						if (NorsabexSdk.getCallback() != null) {
							NorsabexSdk.getCallback().onCancelResult(
									msg.what == 1 && response != null ? response.getInt("perrcode") : -1);
						}
						finish();
					}
				}, 0);
	}
}
