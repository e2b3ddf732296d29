/*
 * Turns replies to a device-token upload into callbacks on the owning DeviceTokenHelper's onResult
 * listener, passing the server's result value on success.
 */
package com.norsabex.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsabex.data.S2cUploadDeviceToken;

class DeviceTokenHandler extends Handler{
	final DeviceTokenHelper deviceTokenHelper;
	DeviceTokenHandler(DeviceTokenHelper deviceTokenHelper) {
		this.deviceTokenHelper = deviceTokenHelper;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int respId = data.getInt("requestid");
		switch (msg.what) 
		{
		case 1:
			Bundle bundle = data.getBundle("response_data");
			if (bundle != null ) {
				S2cUploadDeviceToken successResp = (S2cUploadDeviceToken) bundle.getSerializable("data");
				// A missing response bundle, a null payload or a non-zero request id each mean
				// that a what of 1 triggers no callback.
				if(respId==0 && successResp!=null)
				{
					deviceTokenHelper.onResult.successCase(successResp.getResult());
				}
			}
			break;

		case 2:
			
			deviceTokenHelper.onResult.failCase();
			break;
		default:
			deviceTokenHelper.onResult.defaultCase();
		}
	}
	
}
