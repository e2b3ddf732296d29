/*
 * Turns replies to a bind request into callbacks on the owning BindHelper's onResult listener. A
 * what of 1 is a reply, 2 is a failure, and any other value goes to defaultCase.
 */
package com.norsabex.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norsabex.data.S2cBind;

class BindHandler extends Handler{
	final BindHelper bindHelper;
	BindHandler(BindHelper bindHelper) {
		this.bindHelper = bindHelper;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int respId = data.getInt("requestid");
		switch (msg.what) {
		case 1:
			Bundle bundle = data.getBundle("response_data");
			// Success needs request id 0 and a payload with a non-null session id; a what of 1
			// that misses either of these produces no callback at all.
			if (respId==0) {
				Log.e("===========", "2562");
				if (bundle != null) {
					S2cBind successResp = (S2cBind) bundle.getSerializable("data");
					if (successResp!=null && successResp.getSessionId()!=null) {
						bindHelper.onResult.successCase(successResp.getSessionId());
					}
				}
			}
			break;

		case 2:
			bindHelper.onResult.failCase();
			break;
		default:
			bindHelper.onResult.defaultCase();
		}
	}
	
}
