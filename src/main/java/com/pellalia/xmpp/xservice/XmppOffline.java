package com.pellalia.xmpp.xservice;

import android.content.Context;

import java.util.Iterator;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.OfflineMessageManager;

/**
 * 离线消息管理类
 */
public class XmppOffline {
    /**
     * 处理离线消息：取出离线消息后从服务器删除，并发送上线状态
     * 
     * @param context
     */
    public static Iterator<Message>  offlineMsg(Context context) {
    	// Stays null when there is no authenticated connection or when fetching the messages
    	// throws.
    	Iterator<Message> it =null;
    	OfflineMessageManager offLineMsgMg = null ; 
    	XMPPConnection xc = XmppConnect.getInstance(context).getConnection();
		if (xc != null && xc.isAuthenticated()) {
			try {
				OfflineMessageManager offlineMessageManager = new OfflineMessageManager(xc);
				offLineMsgMg = offlineMessageManager;

				it = offlineMessageManager.getMessages();

			} catch (XMPPException e) {
				e.printStackTrace();
			} finally {
				try {
					// These steps run in finally, so the available presence is sent after the
					// fetch, whether or not getMessages or the deletion threw; the server copies
					// are deleted only when the messages were retrieved.
					if (it != null) {
						offLineMsgMg.deleteMessages();
					}
				} catch (XMPPException e) {
					e.printStackTrace();
				}
				Presence presence = new Presence(Presence.Type.available);
				XmppConnect.getInstance(context).getConnection().sendPacket(presence);
			}
		}
    	return it;
    }
}
