/*
 * Stand-in for the closed Norsabex SDK: its HTTP engine. Posts a request as JSON to the SDK server
 * (NorsabexSdk.getUrl()) and hands the answer to a Handler: what 1 answer, 2 no connection, 3 HTTP error,
 * 4 unreadable answer (json_return -1). The data Bundle holds requestid, pret, perror, pmessage, json_return
 * and response_data {perrcode, pmessage, data = the answer parsed into the s2c class}.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.helper.PreferenceData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final String reqName;
	private final String reqId;
	private final int urlType;
	private final String key;
	private final String s2cClassName;

	public b(String reqName, String reqId, int urlType, String key, String s2cClassName) {
		this.reqName = reqName;
		this.reqId = reqId;
		this.urlType = urlType;
		this.key = key;
		this.s2cClassName = s2cClassName;
	}

	public void a(final Bundle data, final Handler handler, final int respId) {
		final String body = requestJson(data);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bundle reply = new Bundle();
				reply.putInt("requestid", respId);
				int what = send(body, reply);
				if (handler != null) {
					Message msg = handler.obtainMessage(what);
					msg.setData(reply);
					handler.sendMessage(msg);
				}
			}
		});
	}

	private String requestJson(Bundle data) {
		Gson gson = new Gson();
		JsonObject json = new JsonObject();
		json.addProperty("name", reqName);
		json.addProperty("id", reqId);
		json.addProperty("urlType", urlType);
		json.addProperty("key", key);
		json.addProperty("appId", Global.get_id());
		json.addProperty("userId", Global.get_userId());
		json.addProperty("pcuuid", Global.context == null ? "" : PreferenceData.getMQCString("client_uuid", ""));
		Serializable params = data == null ? null : data.getSerializable("rparams");
		json.add("rparams", params == null ? new JsonObject() : gson.toJsonTree(params));
		return json.toString();
	}

	private int send(String body, Bundle reply) {
		String answer;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(NorsabexSdk.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 3;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			answer = new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		try {
			JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
			reply.putInt("json_return", 0);
			reply.putInt("pret", json.get("pret").getAsInt());
			reply.putInt("perror", json.has("perror") ? json.get("perror").getAsInt() : 0);
			reply.putString("pmessage", json.has("pmessage") ? json.get("pmessage").getAsString() : null);
			Bundle responseData = new Bundle();
			responseData.putInt("perrcode", json.has("perrcode") ? json.get("perrcode").getAsInt() : 0);
			responseData.putString("pmessage", reply.getString("pmessage"));
			JsonElement s2c = json.get("data");
			if (s2c != null && !s2c.isJsonNull() && s2cClassName != null) {
				responseData.putSerializable("data",
						(Serializable) new Gson().fromJson(s2c, Class.forName(s2cClassName)));
			}
			reply.putBundle("response_data", responseData);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			reply.putInt("json_return", -1);
			return 4;
		}
	}
}
