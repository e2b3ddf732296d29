/*
 * Sends one request through the network layer, and first runs an install request when no client
 * uuid is stored. The done flag links the steps: it is set when a request goes out, and
 * sendRespMsg clears it, so the caller's Resp handler hears at most one result. Install replies
 * come in on InstallHandler and business replies on MessageHandler, which filters them through
 * commonErr before doNetMessage. A what of 1 carries the response bundle and a what of 2 means
 * failure.
 */
package com.norsabex.business;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norsabex.android.msky.push.t;
import com.norsabex.data.C2sSDKInstall;
import com.norsabex.umesdk.a.b;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.data.S2cInstall;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;

import java.util.UUID;

public class InstallHelper {
	private static final String NET_NOT_GOOD = "网络出错，请稍后再试";
	private static final String JSONERRDES = "Json解析失败";
	private static final String JSONERRTITLE = "出错啦";
	/**
	 * 网络请求操作对象
	 */
	private b concreteNet;
	private b installConcreteNet = null;
	
	private Req mReq;
	Resp mResp;
	private Context mContext;
	private Handler mHandler;
	private Handler installHandler = new InstallHandler(this);
	boolean isShowProgress;
	boolean done;
	public InstallHelper(Context context) {
		super();
		if(context!=null){
			mContext = context.getApplicationContext();
		}else if(Global.context!=null){
			mContext = Global.context.getApplicationContext();
		}
	}

	private boolean checkNet() {
		int status = Tools.checkNetStatus();
		// Only status 2 stops the request; every other status counts as usable.
		if (status == 2) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 处理接口返回的异常、提示、错误等等
	 * @param what
	 * @param bundle
	 * boolean 是否处理,true代表已经处理，interface不再处理
	 */
	final boolean commonErr(int what,Bundle bundle) {
		boolean commonErrF =  false;
		// JSON解析异常
		int json_return = bundle.getInt("json_return");
		if(json_return == -1){
			showMessageDialog(JSONERRTITLE,
					JSONERRDES);
			commonErrF =  true;
		}
		// 提示、错误等
		int pret = bundle.getInt("pret");
		int perror = bundle.getInt("perror");
		if(!commonErrF && pret == 0){
			if (perror == 3 || perror == 4 || perror == 5 || perror == 6
			|| perror == 7) {
				String pmesage = bundle.getString("pmessage");
				showMessageDialog(null, pmesage);
				commonErrF =  true;
			}
		}
		return commonErrF;
	}
	
	private void doBusiness() {
		// done is set first so that the failure branch below can still report through sendRespMsg.
		done = true;
		if (checkNet() 
				&& mReq != null
				) {
			// The network object is built once and then reused, so later Req objects supply only
			// data, not name, id or key.
			if(concreteNet==null){
				concreteNet = new b(
						mReq.getRequestName(),
						mReq.getRequestId(), mReq.getUrlType(),
						mReq.getKey(), 
						mResp.getS2cClassName());
			}
			concreteNet.a(mReq.getData(), mHandler,
					mResp.getRespId());
		} else if (mResp != null) {
			sendRespMsg(2, mResp.getRespId(), 0);
		}
	}
	final void doNetMessage(int msgWhat, Bundle bundle) {
        Bundle response_data = null;
		int requestid = bundle.getInt("requestid");
		try {
			switch (msgWhat) {
			case 1:
				// Success needs pret 1, perrcode 0 and a matching id. For example, with Resp id 5,
				// a reply with pret 1, perrcode 0 and requestid 5 sends what 1 with the bundle,
				// while requestid 6 falls through to errorHandle.
				int pret = bundle.getInt("pret");
				if(pret == 1){
                    response_data = bundle.getBundle("response_data");
					if(response_data!=null 
							&& response_data.getInt("perrcode") == 0)
					{
						if(requestid==mResp.getRespId())
						{
							sendRespMsg(1, requestid, response_data);
							return;
						}
					}
				}
				errorHandle(requestid, response_data);
				break;
			case 2:
			case 3:
			case 5:
				if(mResp!=null)
				{
					sendRespMsg(2, mResp.getRespId(), 0);
				}
				break;
			case 4:
			case 7:
				errorHandle(requestid, bundle);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}
	
	private void errorHandle(int requestId,Bundle bundle){
        String des = null;
		// 操作出结果，但有问题
		if (bundle != null) {
			des = bundle.getString("pmessage");
		}
		// 某些步骤失败直接走这里
		if(des==null 
				&& mResp!=null)
		{
			des = mResp.getErrorStr();
			
		}
		
		// Server pmessage comes before Resp.getErrorStr(). Non-empty text goes to
		// showMessageDialog; otherwise a plain failure with arg1 0 is sent.
		if(des!=null && des.length()>0)
		{
			// 需要错误提示对话框
			showMessageDialog(null, des);
		}else{
			if(mResp!=null)
			{
				sendRespMsg(2, mResp.getRespId(), 0);
			}
		}
	}
	
	final void install_fail(Bundle bundle) {
		// 拿到服务器返回的错误内容或空字符串
		String des = null;
		// 操作出结果，但有问题
		if (bundle != null) {
			des = bundle.getString("pmessage");
		}
		// An empty but non-null pmessage still takes this branch, and showMessageDialog then sends
		// nothing because the text is empty.
		if (des != null) {
			showMessageDialog(null, des);
		} else {
			if (mResp != null) {
				sendRespMsg(2, mResp.getRespId(), 0);
			}
		}
	}
	
	final void install_success(S2cInstall s2cInstall){
		if(s2cInstall!=null && s2cInstall.getPcuuid().length()>0){
		    PreferenceData.putMQCString("client_uuid", s2cInstall.getPcuuid());
			// The ejabberd ip is copied only when it is non-null and non-empty.
			if(s2cInstall.getEjabberdIp()!=null && !"".equals(s2cInstall.getEjabberdIp())){
			    com.norsabex.android.msky.push.b.a = s2cInstall.getEjabberdIp();
			}
			// After a bare request_install, as from InitManager, mReq and mResp are null, so this
			// sends nothing.
			doBusiness();
		}else{
			if(mResp!=null)
			{
				sendRespMsg(2, mResp.getRespId(), 0);
			}
		}
		t.b(mContext, s2cInstall.getPcuuid());
		t.a(mContext, PreferenceData.getMQCString("push_ip", ""), "");
	}
	/**
	 * 发送message
	 * @param what
	 * @param requestId
	 * @param arg1
	 */
	void sendRespMsg(int what, int requestId,int arg1) {
		
		// Reporting happens only once per request: the first send clears done, so later reports
		// for the same request are ignored.
		if(done){
			Handler rHandler = mResp.getHandler();
			if (rHandler != null) {
					
				Message msg = rHandler.obtainMessage(what);
				Bundle data = new Bundle();
				data.putInt("requestid", requestId);
				msg.setData(data);
				msg.arg1 = arg1;
				msg.sendToTarget();
			}
			
			done = false;
		}
	}
	private void sendRespMsg(int what, int requestId,Bundle data) {
		if(done){
			Handler rHandler = mResp.getHandler();
			if (rHandler != null) {
				Message msg = rHandler.obtainMessage(what);
				data.putInt("requestid", requestId);
				msg.setData(data);
				msg.sendToTarget();
			}
			done = false;
			System.gc();
		}
	}
	/***
	 * 需要错误提示对话框
	 */
	private void showMessageDialog(String title, String msg) {
		// Sends failure with arg1 1 only when done is set, Global.context exists and the text is
		// non-empty; otherwise nothing is sent and done stays set.
		if (done) {
			if (Global.context != null && !TextUtils.isEmpty(msg)) {
				if(mResp!=null)
				{
					sendRespMsg(2, mResp.getRespId(), 1);
				}
			}
		}
	}
	
	private DialogInterface.OnClickListener dialogListener = new InstallDialogListener(this);
	
	/**
	 * Replaces mReq, mResp and the reply handler. Without a stored client uuid the request waits
	 * for install, and install_success resumes it.
	 */
	public void doBusiness(Req req,Resp resp,Activity actContext){
		mReq = req;
		mResp = resp;
		isShowProgress = true;
		mHandler = new MessageHandler(this);
		//前端已经install过,不需要再走install流程
		String pcuuid = PreferenceData.getMQCString("client_uuid", "");
		if( TextUtils.isEmpty(pcuuid)) {
			request_install();//走install流程
		} else {
			doBusiness();
		}
	}

	public void doBusiness(Req req, Resp resp, Activity actContext, Handler handler) {
		mReq = req;
		mResp = resp;
		isShowProgress = true;
		mHandler = new MessageHandler(this);
		//前端已经install过,不需要再走install流程
		String pcuuid = PreferenceData.getMQCString("client_uuid", "");
		if( TextUtils.isEmpty(pcuuid)) {
			request_install();//走install流程
		} else {
			doBusiness();
		}
	}

	/**
	 * Makes sure a random _uuid exists, then posts the install query with OS release, model and
	 * screen width; the reply reaches installHandler under request id 1.
	 */
	public void request_install() {

		if(TextUtils.isEmpty(PreferenceData.getMQCString("_uuid",null)))
		{
		    PreferenceData.putMQCString("_uuid", UUID.randomUUID().toString());
		}
		
		
		DisplayMetrics dm = new DisplayMetrics();
		dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
		Bundle bundle = new Bundle();

		C2sSDKInstall data = new C2sSDKInstall();
		data.setArea("");
		data.setDeviceToken("");
		data.setImei("");
		if(Build.MODEL != null)
			data.setMobileType(Build.MODEL);
		data.setOsType(Build.VERSION.RELEASE);
		data.setScreen(dm.widthPixels+"");
		bundle.putSerializable("rparams", data);
		if (installConcreteNet == null) {
			// The key is computed once from width, an empty field, OS release and the stored
			// client uuid, which is empty before the first install.
			String key = Tools.getKey(mContext, new String[] { dm.widthPixels+"", "", Build.VERSION.RELEASE,
					PreferenceData.getMQCString("client_uuid", "")+"" });
			installConcreteNet = new b("query", "1010001",
					3,key, "com.norsabex.umesdk.data.S2cInstall");
		}
		installConcreteNet.a(bundle, installHandler, 1);

		done = true;
	}

}
