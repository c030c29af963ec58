/*
 * Static helpers around a Smack MultiUserChat: they attach message listeners, send room messages,
 * open a private chat with one occupant and read the member list. Each network call prints its
 * XMPPException instead of throwing it.
 */
package com.pellalia.xmpp.xservice;

import android.os.Handler;
import android.util.Log;

import java.util.Collection;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * "MUC"的工具类
 * 
 */
public class XmppMultiChat {

	/**
	 * 处理群聊消息的线程<br>
	 * MUC部分库的LisenerHander
	 */
	public static void setMUCListener(MultiUserChat muc, final PacketListener pListener) {
	
		muc.addMessageListener(pListener);
	}

	public static void setMUCListener(MultiUserChat muc, final Handler handler) {
		// Each incoming room message starts a new thread that posts the packet as Message.obj. The
		// handler then processes it on its own looper thread, so the order between separately
		// posted packets is not fixed.
		muc.addMessageListener(new PacketListener() {
			@Override
			public void processPacket(final Packet packet) {
			
				new Thread() {
					public void run() {
						android.os.Message msg = new android.os.Message();
						msg.obj = packet;
						handler.sendMessage(msg);

					}
				}.start();

			}
		});
	}

	/***
	 * 向MUC群聊室发起私聊会话的方法
	 * 
	 * @param muc
	 * @param sender
	 *            私聊对象的用户名
	 * @param mListener
	 *            接收私聊消息对象
	 * @param message
	 *            需要发送的消息
	 */
	public static void sendSingleMessage(MultiUserChat muc, String sender, MessageListener mListener,
			Message message) {
		try {
			// sender is passed as the occupant address for the private chat, and mListener
			// receives the replies in that chat.
			Chat privateChat = muc.createPrivateChat(sender, mListener);
			privateChat.sendMessage(message);
		} catch (XMPPException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 添加一个MUC消息监听线程<br>
	 * 
	 * @param listener
	 */
	public static void MUCMessageListener(MultiUserChat muc, PacketListener listener) {
		muc.addMessageListener(listener);
	}

	/**
	 * 发送消息到MUC(群聊)
	 * 
	 * @param muc
	 *            MUC(群聊)对象
	 * @param message
	 *            发送的内容
	 */
	public static void sendMUCMessage(MultiUserChat muc, String message) {
		try {
			muc.sendMessage(message);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息到MUC(群聊)
	 * 
	 * @param muc
	 *            MUC(群聊)对象
	 * @param message
	 *            发送的那内容
	 */
	public static void sendMUCMessage(MultiUserChat muc, Message message) {
		try {
			Log.e("MUC", muc + "-------");
			muc.sendMessage(message);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取MUC(群聊)的成员
	 * 
	 * @param muc
	 * @return
	 */
	public static Collection<Affiliate> getMemers(MultiUserChat muc) {
		// Stays null, not empty, when the request fails, so callers must check for null.
		Collection<Affiliate> members = null;
		try {
			members = muc.getMembers();
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return members;
	}
}
