/*
 * Stores the id, key and debug switch in shared static state, then either resumes push setup from
 * a client uuid saved earlier or starts a fresh install request.
 */
package com.norsabex.business;

import android.content.Context;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.norsabex.android.msky.push.t;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.NorsabexSdk;

import org.jivesoftware.smack.SmackConfiguration;

/**
 * Sdk初始化调用类
 */
public class InitManager {
	private Context context;
	
	public InitManager(Context context) {
		this.context = context;
	}
	
	/**
	 * 初始化SDK
	 * @param id id
	 * @param key key
	 * @param debug 开发模式
	 */	
	public void install(String id, String key, boolean debug) {
		// This has to run before helpers that read Global, such as InstallHelper, whose
		// constructor falls back to Global.context.
		Global.context = context;
		Global.set_id(id);
		Global.set_key(key);
		NorsabexSdk.debug = debug;
		NorsabexSdk.setTestUrl(debug);
		SmackConfiguration.DEBUG = debug;
        LogUtils.getLogConfig().configAllowLog(SmackConfiguration.DEBUG).configTagPrefix("XMPP_LOG");  

        // InstallHelper.install_success saves this value, so a stored uuid skips the install round
        // trip.
        String client_uuid = PreferenceData.getMQCString("client_uuid", null);
      if (!TextUtils.isEmpty(client_uuid)) {
          t.b(context, client_uuid);
          t.a(context, PreferenceData.getMQCString("push_ip", ""), "");
      } else {
          InstallHelper helper = new InstallHelper(context);
          helper.request_install();
      }
	}
  
}
