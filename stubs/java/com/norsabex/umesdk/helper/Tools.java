/*
 * Stand-in for the closed Norsabex SDK: network state, request signature, followed flights kept on the device.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Tools {

	private static final String ATTENTIONS = "attention_list";

	/** 1 connected, 2 no network. */
	public static int checkNetStatus() {
		ConnectivityManager cm = (ConnectivityManager) Global.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? 1 : 2;
	}

	/** Signature of a request: MD5 of its values and the app key. */
	public static String getKey(Context context, String[] values) {
		StringBuilder text = new StringBuilder();
		for (String value : values) {
			text.append(value == null ? "" : value).append('|');
		}
		text.append(Global.get_key());
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The followed flights, as the pages get them. */
	public static List<AttentionData> getAttentions() {
		return getAttentionList();
	}

	public static List<AttentionData> getAttentionList() {
		String json = PreferenceData.getMQCString(ATTENTIONS, null);
		List<AttentionData> list = json == null ? null
				: new Gson().<List<AttentionData>>fromJson(json, new TypeToken<List<AttentionData>>() {
				}.getType());
		return list == null ? new ArrayList<AttentionData>() : list;
	}

	public static void add2AttentionList(AttentionData data) {
		List<AttentionData> list = getAttentionList();
		list.add(data);
		save(list);
	}

	public static void removeAttention(long subId) {
		List<AttentionData> list = getAttentionList();
		for (Iterator<AttentionData> it = list.iterator(); it.hasNext();) {
			if (it.next().getSubId() == subId) {
				it.remove();
			}
		}
		save(list);
	}

	private static void save(List<AttentionData> list) {
		PreferenceData.putMQCString(ATTENTIONS, new Gson().toJson(list));
	}
}
