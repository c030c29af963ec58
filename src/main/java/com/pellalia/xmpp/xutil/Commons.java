package com.pellalia.xmpp.xutil;

import com.pellalia.xmpp.xentity.PresState;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Xmpp工具
 */
public class Commons {

	/**
	 * 由Presence.toString()（如 "available"、"available: dnd (忙)"、"unavailable"）得到状态。
	 * Invisible users show as unavailable, so STEALCH is never returned.
	 */
	public static PresState getPresState(String presence) {
		if (presence == null || !presence.startsWith("available")) {
			return PresState.DIS_ON_LINE;
		} else if (presence.startsWith("available: chat")) {
			return PresState.LEISURE;
		} else if (presence.startsWith("available: dnd")) {
			return PresState.BUSY;
		} else if (presence.startsWith("available: away") || presence.startsWith("available: xa")) {
			return PresState.AWAY;
		}
		return PresState.ON_LINE;
	}

	/** 去掉资源名，例如 "u1@host/Smack" 得到 "u1@host" */
	public static String getUser(String jid) {
		return StringUtils.parseBareAddress(jid);
	}
}
