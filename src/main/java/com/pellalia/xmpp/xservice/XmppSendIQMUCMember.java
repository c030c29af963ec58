/*
 * Asks the server for a group chat room's members by sending an IQMUC request from a new thread.
 * Any domain part is stripped from the room id first. This class only sends the request and
 * collects no reply.
 */
package com.pellalia.xmpp.xservice;

import android.content.Context;
import android.util.Log;

import com.pellalia.xmpp.xentity.IQMUC;

public class XmppSendIQMUCMember {

    private static final Object mutex = new Object();

    public XmppSendIQMUCMember() {

    }

    /**
     * 发送获取群成员的请求
     * 
     * @param roomId 房间ID，可带@域名
     * @param context
     */
    public static void getMUCMemebet(final String roomId, final Context context) {
        // The lock covers only creating and starting the thread, not the send itself.
        synchronized (mutex) {
            new Thread() {
                public void run() {
                    String roomName = "";
                    if (roomId.indexOf("@") > -1) {
                        roomName = roomId.substring(0, roomId.indexOf("@"));
                    } else {
                        roomName = roomId;
                    }

                    IQMUC iqmuc = new IQMUC(roomName);
                    Log.e("---", "==INFO请求：" + iqmuc.toXML());
                    XmppConnect.getInstance(context).getConnection().sendPacket(iqmuc);
                };
            }.start();
        }

    }

}
