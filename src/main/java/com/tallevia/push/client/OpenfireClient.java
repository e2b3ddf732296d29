/*
 * Keeps one XMPP connection for the whole process in a static field: login creates it, logout
 * clears it, and the static delete methods reuse it. login connects with TLS required but sends no
 * initial presence. getOfflineMessage then fetches the queued messages, broadcasts each one with
 * its offline node as the stamp, and only afterwards sends available presence to start live
 * delivery. Live messages reach the app through the stanza listener that login registers, and
 * every broadcast is limited to the app's own package.
 */
package com.tallevia.push.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tallevia.newbluesky.R;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.offline.packet.OfflineMessageInfo;

import java.util.List;

/**
 * Openfire 推送客户端（XMPP）：登录、取离线消息（XEP-0013）、按 stamp 删除离线消息。
 * 收到的消息以广播 com.tallevia.push.client.RECEIVER_MESSAGE 交给 OpenfireReceiver，
 * 连接状态以 com.tallevia.push.client.CONN_STATE_CHANGE 广播（1 已连接，-2 断开）。
 * 服务器地址与端口见 res/values/strings_tallevia.xml（openfire_host、openfire_port）。
 */
public class OpenfireClient {

	private static final String TAG = OpenfireClient.class.getSimpleName();
	public static final String ACTION_RECEIVER_MESSAGE = "com.tallevia.push.client.RECEIVER_MESSAGE";
	public static final String ACTION_CONN_STATE_CHANGE = "com.tallevia.push.client.CONN_STATE_CHANGE";

	private static final String OFFLINE_NS = "http://jabber.org/protocol/offline";

	private static OpenfireClient instance;
	private static XMPPTCPConnection connection;

	private final Context context;

	private OpenfireClient(Context context) {
		// The application context is kept because the singleton outlives the activity that first
		// asks for it; contexts passed by later callers are ignored.
		this.context = context.getApplicationContext();
	}

	public static synchronized OpenfireClient getInstance(Context context) {
		if (instance == null) {
			instance = new OpenfireClient(context);
		}
		return instance;
	}

	/** 登录推送服务器，成功后监听新消息 */
	public synchronized boolean login(String username, String password) {
		try {
			// An authenticated connection is reused, which also keeps the listeners below from
			// being added a second time.
			if (connection != null && connection.isAuthenticated()) {
				return true;
			}
			String host = context.getString(R.string.openfire_host);
			// Presence is withheld at login because, under XEP-0013, a server that sees initial
			// presence pushes queued messages at once, and they could then no longer be fetched
			// and deleted by node.
			XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
					.setHost(host).setPort(Integer.parseInt(context.getString(R.string.openfire_port)))
					.setServiceName(host).setUsernameAndPassword(username, password)
					.setSecurityMode(SecurityMode.required).setSendPresence(false).build();
			connection = new XMPPTCPConnection(config);
			// Only a close on error is reported; a close through logout sends no broadcast.
			connection.addConnectionListener(new AbstractConnectionListener() {
				@Override
				public void connectionClosedOnError(Exception e) {
					sendConnState(-2);
				}
			});
			connection.addAsyncStanzaListener(new StanzaListener() {
				@Override
				public void processPacket(Stanza packet) {
					// The cast holds because the listener is registered with a filter that passes
					// only message stanzas.
					Message message = (Message) packet;
					// Messages carrying the offline extension are left to getOfflineMessage, which
					// broadcasts them with their stamp, so each is broadcast once; messages
					// without a body are dropped.
					if (message.getExtension("offline", OFFLINE_NS) == null
							&& message.getBody() != null) {
						sendMessage(message, null);
					}
				}
			}, StanzaTypeFilter.MESSAGE);
			connection.connect();
			connection.login();
			// State 1 is broadcast only after both connect and login succeed; any exception on the
			// way ends in -2 and false instead.
			sendConnState(1);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "login", e);
			sendConnState(-2);
			return false;
		}
	}

	/** 取离线消息并逐条广播（stamp 为离线消息节点），然后上线接收新消息 */
	public boolean getOfflineMessage() {
		if (connection == null || !connection.isAuthenticated()) {
			return false;
		}
		try {
			// Messages are fetched before presence is sent, since the server delivers anything
			// still queued as live messages once presence goes out. If fetching throws, no
			// presence is sent and the call can be repeated.
			List<Message> messages = new OfflineMessageManager(connection).getMessages();
			for (Message message : messages) {
				OfflineMessageInfo info = message.getExtension("offline", OFFLINE_NS);
				// A message without the offline extension is still broadcast, but with a null
				// stamp that cannot be used for deletion.
				sendMessage(message, info == null ? null : info.getNode());
			}
			connection.sendStanza(new Presence(Presence.Type.available));
			return true;
		} catch (Exception e) {
			Log.e(TAG, "getOfflineMessage", e);
			return false;
		}
	}

	public void logout() {
		if (connection != null) {
			connection.disconnect();
			// Clearing the field makes the next login build a fresh connection and makes the
			// delete methods throw NotConnectedException.
			connection = null;
		}
	}

	/** 按 stamp（离线消息节点）删除服务器端离线消息 */
	public static void delMessageByStamp(List<String> stamps)
			throws XMPPException, SmackException.NoResponseException, SmackException.NotConnectedException {
		offlineManager().deleteMessages(stamps);
	}

	/** 删除服务器端全部离线消息 */
	public static void delAllMessage()
			throws XMPPException, SmackException.NoResponseException, SmackException.NotConnectedException {
		offlineManager().deleteMessages();
	}

	private static OfflineMessageManager offlineManager() throws SmackException.NotConnectedException {
		// Both delete methods pass through this check, so on a missing or unauthenticated
		// connection they throw NotConnectedException before any manager is made.
		if (connection == null || !connection.isAuthenticated()) {
			throw new SmackException.NotConnectedException();
		}
		return new OfflineMessageManager(connection);
	}

	private void sendMessage(Message message, String stamp) {
		// A receiver must read the extra keys set here; setPackage keeps the broadcast inside this
		// app.
		Intent intent = new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName());
		intent.putExtra("msg_from", message.getFrom());
		intent.putExtra("push_message_subject", message.getSubject());
		intent.putExtra("push_message", message.getBody());
		intent.putExtra("push_stamp", stamp);
		context.sendBroadcast(intent);
	}

	private void sendConnState(int code) {
		Intent intent = new Intent(ACTION_CONN_STATE_CHANGE).setPackage(context.getPackageName());
		intent.putExtra("xmppconn_state_code", code);
		context.sendBroadcast(intent);
	}
}
