/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): a push message (id, title, content, extra parameters).
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

import org.json.JSONObject;

public class UMPushMessage {

	private final String msgId;
	private final String title;
	private final String content;
	private final JSONObject extraParams;

	public UMPushMessage(String msgId, String title, String content, JSONObject extraParams) {
		this.msgId = msgId;
		this.title = title;
		this.content = content;
		this.extraParams = extraParams;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public JSONObject getExtraParams() {
		return extraParams;
	}

	@Override
	public String toString() {
		return msgId + " " + title + " " + content + " " + extraParams;
	}
}
