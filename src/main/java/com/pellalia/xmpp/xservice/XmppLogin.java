/*
 * Logs in on a background thread and reports to the caller's Handler. login puts the offline
 * messages in Message.obj, or null on failure. loginInt also sends an available presence and puts
 * a result code in Message.what. Both first ask XmppConnect to create the connection, then log in
 * with the configured resource name. changePresence maps a PresState to a Presence and sends it
 * only when connected.
 */
package com.pellalia.xmpp.xservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pellalia.xmpp.xconfig.XmppParameter;
import com.pellalia.xmpp.xentity.PresState;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

/***
 * 登录控制器
 * 
 * 
 */
public class XmppLogin {
    // 登录是否出错
    boolean isReturn = false;
    // 登录是否成功
    boolean isLogin = false;
    /**
     * Read from XmppParameter in the constructor, so it holds the value loaded on XmppParameter's
     * first use.
     */
    private String RESOURCE_NAME;

    private Context context;

    public XmppLogin(Context context) {
        RESOURCE_NAME = XmppParameter.getInstance(context).RESOURCE_NAME;
        this.context =context;
    }

    /**
     * 登录控制
     */
    public void login(final String userName, final String password,
                      final Handler handler) {
        // Without a handler there is nowhere to report, so no thread is started and no login
        // happens.
        if (handler == null) {
            return;
        }
        final Message message = new Message();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Runs off the calling thread because connecting and logging in block on the
                    // network.
                    boolean isConnect = XmppConnect.getInstance(context)
                            .createConnection();
                    if (isConnect) {
                        XmppConnect
                                .getInstance(context)
                                .getConnection()
                                .login(userName, password, RESOURCE_NAME);
                        // 获取离线消息
                        message.obj = XmppOffline.offlineMsg(context);
                    } else {
                        // Without a connection no login is tried, and obj ends up null, the same
                        // as after a thrown exception.
                        message.obj = null;
                    }
                } catch (XMPPException e) {
                    message.obj = null;
                    e.printStackTrace();
                } catch (Exception e) {
                    message.obj = null;
                    e.printStackTrace();
                }
                // Also reached after any exception, with obj left null.
                handler.sendMessage(message);

            }
        };
        thread.start();
    }

    /**
     * 登录控制
     */
    public void loginInt(final String userName, final String password,
            final Handler handler) {
        if (handler == null) {
            return;
        }
        final android.os.Message msg = new android.os.Message();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Result codes in msg.what: 1 means logged in and presence sent, and -2 means
                    // no connection. An XMPPException gives the server's error code from
                    // XMPPError, or -1 if it has none, and any other exception gives -3.
                    boolean isConnect = XmppConnect.getInstance(context).createConnection();
                    if (isConnect) {
                        XmppConnect.getInstance(context).getConnection()
                                .login(userName, password, RESOURCE_NAME);
                        // 发送呈现
                        Presence pre = new Presence(Presence.Type.available);
                        XmppConnect.getInstance(context).getConnection()
                                .sendPacket(pre);
                        // 返回登录结果code值
                        msg.what = 1;
                    } else {
                        msg.what = -2;
                    }
                } catch (XMPPException e) {
                    if (e.getXMPPError() != null) {
                        // 网络异常 登录失败
                        msg.what = e.getXMPPError().getCode();
                    }else{
                        // Socket异常
                        msg.what = -1;
                    }
                } catch (Exception e) {
                    // 程序错误
                    msg.what = -3;
                }
                // 向主界面返回结果
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /***
     * 改变登录状态
     */
    public void changePresence(final PresState presence_type) {

        Presence presence = null;
        // STEALCH leaves presence null, so nothing is sent for it. DIS_ON_LINE sends unavailable,
        // and the other states send available, with no mode for ON_LINE and chat, dnd or away for
        // the rest.
        switch (presence_type) {
            case ON_LINE:

                presence = new Presence(Presence.Type.available);
                break;
            case LEISURE:
                presence = new Presence(Presence.Type.available);
                presence.setMode(Presence.Mode.chat);
                break;
            case BUSY:
                presence = new Presence(Presence.Type.available);
                presence.setMode(Presence.Mode.dnd);
                break;
            case STEALCH:
                break;
            case AWAY:
                presence = new Presence(Presence.Type.available);
                presence.setMode(Presence.Mode.away);
                break;
            case DIS_ON_LINE:
                presence = new Presence(Presence.Type.unavailable);
                break;

            default:
                break;
        }

        // 发送呈现给服务器
        boolean isConnect = XmppConnect.getInstance(context).isConnect();
        // Nothing is sent while disconnected, and the requested state is not kept for later.
        if (isConnect && presence != null)
            XmppConnect.getInstance(context).getConnection()
                    .sendPacket(presence);

    }
}
