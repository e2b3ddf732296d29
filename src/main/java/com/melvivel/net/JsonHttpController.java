/*
 * Sends a POST request with login credentials attached. It reads the stored token and login name
 * from AvicCarSharedPreference and adds them to the caller's parameter list. It then hands the
 * list to a new JsonHttpHandler, whose listener receives the result. Any exception during setup is
 * printed and swallowed, and the listener is then never called.
 */
package com.melvivel.net;

import android.content.Context;

import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.net.base.HttpHandler;
import com.melvivel.net.base.JsonHttpHandler;

import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 所有网络请求提交
 * 
 */
public class JsonHttpController {
	private static JsonHttpHandler jsonHttp;
	private static AvicCarSharedPreference share;
	/**
	 * 拼装token
	 * @param context
	 * @param listener
	 * @param url
	 * @param requesCode
	 * @param param
	 */
	@SuppressWarnings("unchecked")
	public static <T extends NameValuePair> void loginRequest(Context context,
			HttpHandler.HttpHandlerListener listener,String url,int requesCode,List<T> param) {
		try {
			share = AvicCarSharedPreference.getInstance(context);
			String token = share.getString("token_val");
			// The token is appended to the caller's own list in place, even if a token pair is
			// already there.
			param.add((T) new BasicNameValuePair("token", token));
			boolean flag = false;
			Iterator<T> it= param.iterator();
			while(it.hasNext()){
				String key = it.next().getName();
				if(key.equals("obtUserName")){
					flag = true;
					break;
				}
			}
			// The stored login name is added only when no pair named obtUserName exists, so a name
			// the caller supplied is kept.
			if(flag == false){
				String obtUserName = share.getString("login_name");
				param.add((T) new BasicNameValuePair("obtUserName", obtUserName));
			}
			List<NameValuePair> pairs = (List<NameValuePair>) param;
			jsonHttp = new JsonHttpHandler(context, requesCode, pairs);
			jsonHttp.setRequestPost(url, pairs);
			jsonHttp.setHttpHandlerListener(listener);
			jsonHttp.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
}
