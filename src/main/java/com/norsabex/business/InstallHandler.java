/*
 * Handles the reply to the install request. A payload with a non-empty client uuid leads to
 * install_success, and every other outcome leads to install_fail. This includes a missing bundle
 * and any what other than 1.
 */
package com.norsabex.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norsabex.umesdk.data.S2cInstall;

class InstallHandler extends Handler{
	
	final InstallHelper installHelper;
	InstallHandler(InstallHelper installHelper) {
		this.installHelper = installHelper;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// install_fail accepts null and then reports a plain failure with arg1 0 and no server
		// text.
		if(data == null){
			installHelper.install_fail(data);
			return;
		}
		Bundle bundle = data.getBundle("response_data");
		if (bundle == null) {
			installHelper.install_fail(data);
			return;
		}

		switch (msg.what) {
		// 返回调用者
		case 1:
			S2cInstall successResp = (S2cInstall) bundle
					.getSerializable("data");
			if(successResp!=null && successResp.getPcuuid().length()>0)
			{
				Log.d("installHandler","__install_sucess");
				installHelper.install_success(successResp);
			}else{
				installHelper.install_fail(data);
			}
			break;
		default:
			installHelper.install_fail(data);
		}

	}
}
