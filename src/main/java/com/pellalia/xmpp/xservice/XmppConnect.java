package com.pellalia.xmpp.xservice;

import android.content.Context;

import com.pellalia.xmpp.xconfig.XmppParameter;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 服务器连接（单例）：按 XmppParameter 的地址、端口、服务名建立连接。
 * getConnection never returns null; createConnection reuses a live, logged-in connection and
 * otherwise connects a new one (a closed connection has lost its listeners) and drops the ChatManager
 * and Roster that XmppChat and XmppRoster took from the old one. No presence is sent on login
 * (offline messages are read first).
 */
public class XmppConnect {

	private static XmppConnect xmppConnect = null;

	private XmppParameter xp;

	private XMPPConnection connection = null;

	private XmppConnect(Context context) {
		xp = XmppParameter.getInstance(context);
	}

	public static synchronized XmppConnect getInstance(Context context) {
		if (xmppConnect == null) {
			xmppConnect = new XmppConnect(context);
		}
		return xmppConnect;
	}

	public synchronized XMPPConnection getConnection() {
		if (connection == null) {
			connection = newConnection();
		}
		return connection;
	}

	private XMPPConnection newConnection() {
		ConnectionConfiguration config = new ConnectionConfiguration(xp.SERVER_HOST,
				xp.SERVER_POST, xp.SERVER_NAME);
		// 不用TLS，不自动重连，登录时不发送在线状态
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		config.setSendPresence(false);
		return new XMPPConnection(config);
	}

	/**
	 * 连接服务器，已连接时直接返回true；已连接而未登录（如登录被拒）时重新连接：
	 * Smack 不能在登录失败的连接上再登录
	 */
	public synchronized boolean createConnection() {
		try {
			if (isConnect() && !connection.isAuthenticated()) {
				connection.disconnect();
			}
			if (!isConnect()) {
				connection = newConnection();
				XmppChat.chatManager = null;
				XmppRoster.xroster = null;
				connection.connect();
			}
			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean isConnect() {
		return connection != null && connection.isConnected();
	}
}
