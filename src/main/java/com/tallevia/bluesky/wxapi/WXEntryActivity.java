/*
 * Receives WeChat SDK callbacks: onCreate builds the IWXAPI with Utils.APP_ID and hands the
 * launching intent to handleIntent, which calls onReq or onResp on this activity. While UmeUtils
 * reports the share flag, both callbacks just finish. Otherwise a successful response is read as
 * an auth response, and its code is exchanged for an access token on a background thread through
 * an HTTPS GET. The raw reply text is then posted to WXShare.handler before the activity finishes.
 * The other token and user-info helpers build their URLs and go through the same
 * getHttpConnectionResult.
 */
package com.tallevia.bluesky.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tallevia.bluesky.utils.Utils;
import com.tallevia.plugin.WXShare;
import com.norsabex.umesdk.flightstatus.activity.UmeUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	private String code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, Utils.APP_ID, false);
		// The activity itself is the event handler, so the SDK's reply to this intent arrives in
		// onReq or onResp below.
		api.handleIntent(getIntent(), this);

	}

	@Override
	public void onReq(BaseReq req) {
		if(UmeUtils.isWxShareFlag()){
			finish();
		}else{
			// Request type 3 closes the activity; any other request type leaves it open.
			switch (req.getType()) {
			case 3:
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if(UmeUtils.isWxShareFlag()){
			finish();
		}else{
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// With the share flag off, every ERR_OK response is cast to an auth response here.
				SendAuth.Resp _resp = (SendAuth.Resp) resp;
				code = _resp.code;
				// A null or empty code starts no thread, so the activity is not finished on that
				// path.
				if (code != null && !code.equals("")) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							// The HTTP call runs on a new thread because Android rejects network
							// access on the main thread.
							String res = getAccessTokenByCode(code);

							Message msg = new Message();
							msg.obj = res;
							// The reply string goes out as-is; it is empty when the request
							// failed, since getHttpConnectionResult returns "" on exceptions.
							WXShare.handler.sendMessage(msg);

							finish();
						}
					};
		
					new Thread(runnable).start();
					
				}
				break;
			default:
			}
		}
	}

	/**
	 * 获取AccessToken
	 */
	public String getAccessTokenByCode(String code) {
		String baseUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ Utils.APP_ID
				+ "&secret="
				+ Utils.APP_SECRET
				+ "&code=" + code + "&grant_type=authorization_code";
		return getHttpConnectionResult(baseUrl);
	}

	/**
	 * 用RefreshToken获取AccessToken
	 */
	public String getAccessTokenByRefreshToken(String refreshToken) {
		String baseUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="
				+ Utils.APP_ID
				+ "&grant_type=refresh_token&refresh_token="
				+ refreshToken;
		return getHttpConnectionResult(baseUrl);
	}

	/**
	 * 获取HttpConnectionResult
	 */
	public String getHttpConnectionResult(String baseUrl) {
		// Lines are joined without separators, so a multi-line reply comes back as one line; on
		// MalformedURLException or IOException whatever was read so far (often "") is returned.
		String result = "";

		try {
			URL url = new URL(baseUrl);
			HttpURLConnection hc = (HttpURLConnection) url.openConnection();

			InputStreamReader in = new InputStreamReader(hc.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);

			String readLine = null;
			while ((readLine = bufferedReader.readLine()) != null) {
				result += readLine;
			}
			in.close();

			hc.disconnect();

			Message mess = new Message();
			mess.obj = result;

			handler.handleMessage(mess);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * 获取UserInfo
	 */
	public String getUserInfo(String accessToken, String openId) {
		String baseUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ accessToken + "&openid=" + openId;
		return getHttpConnectionResult(baseUrl);
	}

	/**
	 * inputStream转String
	 */
	private String inStream2String(InputStream is) throws Exception {

		// Reads in 1024-byte chunks until read returns -1, then decodes with the platform default
		// charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		byte[] buf = new byte[1024];
		int len;

		while ((len = is.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}

		return new String(baos.toByteArray());

	}
}
