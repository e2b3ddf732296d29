/*
 * Routes business replies into InstallHelper and drops them once a result was reported. It passes
 * to doNetMessage only what commonErr did not already consume.
 */
package com.norsabex.business;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	
	final InstallHelper installHelper;
	
	MessageHandler(InstallHelper installHelper) {
		this.installHelper=installHelper;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (installHelper.done == false) {
			return;
		}
		
		// 处理接口返回的异常、提示、错误等等
		if (!installHelper.commonErr(msg.what, msg.getData())) {
			// 正常的处理流程
			installHelper.doNetMessage(msg.what, msg.getData());
		} 
		else {
			if (installHelper.isShowProgress){
			}
				
		}
	}
}
