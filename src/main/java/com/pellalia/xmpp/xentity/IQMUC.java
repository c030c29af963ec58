/*
 * Builds a custom IQ whose child is a query in the jabber:iq:mucmember namespace, carrying the
 * room name in a param element.
 */
package com.pellalia.xmpp.xentity;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 按照房间名查询群聊成员的IQ
 *
 */
public class IQMUC extends IQ {
	private String roomName;

	public IQMUC(String roomName) {
		this.roomName = roomName;
	}

	@Override
	public String getChildElementXML() {
		// escapeForXML keeps quotes or angle brackets in the name from breaking the attribute.
		String str = "<param name=\"" + StringUtils.escapeForXML(roomName) + "\"/>";
		return "<query xmlns=\"jabber:iq:mucmember\">" + str + "</query>";
	}
}
