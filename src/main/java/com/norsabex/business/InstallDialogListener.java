/*
 * On any button press, reports failure with arg1 1 for the pending response, and does nothing
 * while no Resp is set.
 */
package com.norsabex.business;

import android.content.DialogInterface;

class InstallDialogListener implements DialogInterface.OnClickListener {
	final InstallHelper installHelper;
	
	InstallDialogListener(InstallHelper helper) {
		this.installHelper = helper;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(installHelper.mResp!=null)
		{
			installHelper.sendRespMsg(2,installHelper.mResp.getRespId(), 1);
		}
	}
	
}
