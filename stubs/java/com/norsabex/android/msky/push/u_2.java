/*
 * Stand-in for the closed Norsabex SDK push client (obfuscated name kept): the XMPP manager. a() connects to
 * the push host (b.a) as the SDK client (PreferenceData push_user) and listens; each message (JSON
 * {msgId, title, content, extra}) is broadcast to UMNotificationReceiver (ACTION_MESSAGE) and shown as a
 * notification whose click goes the same way with EXTRA_CLICKED. b() disconnects.
 * Written from its callers in this app; the SDK itself cannot be had.
 */
package com.norsabex.android.msky.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.norsabex.umesdk.helper.PreferenceData;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;

public class u_2 {

	public static final String ACTION_MESSAGE = "com.norsabex.android.msky.push.RECEIVE";
	public static final String EXTRA_MSG_ID = "msg_id";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_PARAMS = "extra_params";
	public static final String EXTRA_CLICKED = "clicked";
	public static final int PORT = 5222;

	private final NotificationService service;
	private XMPPTCPConnection connection;

	public u_2(NotificationService service) {
		this.service = service;
	}

	public synchronized void a() {
		if (connection != null && connection.isAuthenticated()) {
			return;
		}
		String user = PreferenceData.getMQCString("push_user", "");
		if (TextUtils.isEmpty(b.a) || TextUtils.isEmpty(user)) {
			return;
		}
		try {
			connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost(b.a).setPort(PORT)
					.setServiceName(b.a).setUsernameAndPassword(user, user).setResource("sdk")
					.setSecurityMode(SecurityMode.required).build());
			connection.addAsyncStanzaListener(new StanzaListener() {
				@Override
				public void processPacket(Stanza packet) {
					onMessage((Message) packet);
				}
			}, StanzaTypeFilter.MESSAGE);
			connection.connect();
			connection.login();
		} catch (Exception e) {
			Log.e("u_2", "push connect", e);
			connection = null;
		}
	}

	public synchronized void b() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	private void onMessage(Message message) {
		if (message.getBody() == null) {
			return;
		}
		Intent intent = new Intent(ACTION_MESSAGE).setPackage(service.getPackageName());
		try {
			JSONObject json = new JSONObject(message.getBody());
			intent.putExtra(EXTRA_MSG_ID, json.optString("msgId"));
			intent.putExtra(EXTRA_TITLE, json.optString("title"));
			intent.putExtra(EXTRA_CONTENT, json.optString("content"));
			JSONObject extra = json.optJSONObject("extra");
			intent.putExtra(EXTRA_PARAMS, extra == null ? "{}" : extra.toString());
		} catch (Exception e) {
			intent.putExtra(EXTRA_TITLE, message.getSubject());
			intent.putExtra(EXTRA_CONTENT, message.getBody());
		}
		service.sendBroadcast(intent);
		notify(new Intent(intent).putExtra(EXTRA_CLICKED, true));
	}

	private void notify(Intent click) {
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(service, "push");
		} else {
			builder = new Notification.Builder(service);
		}
		int id = (int) System.currentTimeMillis();
		PendingIntent pi = PendingIntent.getBroadcast(service, id, click,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		nm.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(click.getStringExtra(EXTRA_TITLE)).setContentText(click.getStringExtra(EXTRA_CONTENT))
				.setAutoCancel(true).setContentIntent(pi).build());
	}
}
