/*
 * A PacketListener that looks up each received packet's extension named x in the jabber:x:delay
 * namespace and casts it to DelayInformation. A packet without that extension yields null, which
 * the cast accepts.
 */
package com.pellalia.xmpp.xservice;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * 读取消息的延迟信息
 * 
 */
class ChatListener implements PacketListener {

	@Override
	public void processPacket(Packet packet) {
		// 获取延误消息的延迟信息
		DelayInformation inf = (DelayInformation) packet.getExtension("x", "jabber:x:delay");
	}
}
