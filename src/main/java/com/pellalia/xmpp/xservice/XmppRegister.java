/*
 * Registers new accounts in band and changes the logged-in account's password. Both register
 * methods run on a new thread: they call createConnection, build a SET Registration addressed to
 * the server name from XmppParameter, collect the reply matched by packet ID and IQ type, and wait
 * up to Smack's packet reply timeout. They then post exactly one Message to the caller's Handler.
 * registerBol puts a Boolean in msg.obj, and registerInt puts a numeric code in msg.what. The
 * registration field is an instance field that each call overwrites.
 */
package com.pellalia.xmpp.xservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pellalia.xmpp.xconfig.XmppParameter;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;

public class XmppRegister {

    private Context context;

    private String SERVER_NAME;

    private Registration registration = null;

    private XMPPConnection connection;

    public XmppRegister(Context context) {
        this.context = context;
        this.SERVER_NAME = XmppParameter.getInstance(context).SERVER_NAME;
        // Read once here for changePassword; registering sends on the connection createConnection
        // leaves.
        this.connection = XmppConnect.getInstance(context).getConnection();

    }

    /**
     * Puts true in msg.obj only when the reply IQ has type result. An error reply, a failed
     * connect or a RuntimeException puts false. When no reply arrives before the timeout, msg.obj
     * stays null, so the handler sees null rather than a Boolean.
     */
    public void registerBol(final String UserName, final String password, final Handler handler) {
        final Message msg = new Message();
        new Thread() {
            public void run() {
                try {
                    boolean isConnect = XmppConnect.getInstance(context).createConnection();
                    if (isConnect) {
                        // 设置新用户注册信息
                        registration = new Registration();
                        registration.setType(IQ.Type.SET); // IQ.Type.SET设置信息类型
                        registration.setTo(SERVER_NAME);
                        registration.setAttributes(account(UserName, password));

                        // 设置输出和接收
                        PacketFilter filter = new AndFilter(new PacketIDFilter(registration.getPacketID()),
                                new PacketTypeFilter(IQ.class));
                        // The collector is created before sendPacket so that even an immediate
                        // reply is queued. Filtering on this registration's packet ID keeps
                        // replies to other requests out.
                        PacketCollector collector = XmppConnect.getInstance(context).getConnection()
                                .createPacketCollector(filter);
                        XmppConnect.getInstance(context).getConnection().sendPacket(registration);
                        // nextResult returns null when the timeout passes without a matching IQ.
                        IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
                        // Stop queuing results
                        collector.cancel();// 停止请求results（是否成功的结果）

                        if (result != null) {
                            // The type is compared through its string form, so any type other than
                            // result, including error, counts as failure.
                            if (result.getType().toString().equals("result")) {
                                msg.obj = true;
                            } else {
                                msg.obj = false;
                            }
                        }
                    } else {
                        msg.obj = false;
                    }
                } catch (RuntimeException e) {
                    msg.obj = false;
                    e.printStackTrace();
                }
                // Placed after the try block so the handler gets the message whether registration
                // succeeded, failed or threw a RuntimeException.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 通过Thread 和Handler 方式注册功能
     * 
     * @param UserName
     * @param password
     * @param hander
     */
    public void registerInt(final String UserName, final String password, final Handler hander) {
        // msg.what codes: 1 means success and -2 means the connect failed or an exception occurred.
        // -3 means an IQ that is neither result nor error, -4 means no reply before the timeout,
        // and any other value is the server's error code.
        final Message msg = new Message();
        new Thread() {
            public void run() {
                try {
                    // 连接
                    boolean isConnect = XmppConnect.getInstance(context).createConnection();
                    // 已成功连接
                    if (isConnect) {
                        // 设置新用户注册信息
                        registration = new Registration();

                        // 服务器接收到正确的注册信息时返回RESULT类型，否则返回ERROR类型及错误码。
                        // 例如：<iq from='localhost' id='reg1' type='error' ><query xmlns='jabber:iq:register'
                        // /><error code='409'type='cancel'/></iq>)

                        registration.setType(IQ.Type.SET); // IQ.Type.SET设置信息类型
                        registration.setTo(SERVER_NAME);
                        registration.setAttributes(account(UserName, password));
                        // 设置输出和接收
                        PacketFilter filter = new AndFilter(new PacketIDFilter(registration.getPacketID()),
                                new PacketTypeFilter(IQ.class));
                        PacketCollector collector = XmppConnect.getInstance(context).getConnection()
                                .createPacketCollector(filter);
                        // 向服务器发送消息，参数为当前请求注册信息
                        XmppConnect.getInstance(context).getConnection().sendPacket(registration);
                        // Returns null on timeout, which is reported below as -4.
                        IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
                        collector.cancel(); // Stop queuing results停止请求results（是否成功的结果）

                        if (result != null) {
                            if (result.getType().toString().equals("error")) {
                                // The server's code is passed through unchanged; for example, the
                                // 409 error shown above gives msg.what = 409.
                                msg.what = result.getError().getCode();
                            } else if (result.getType().toString().equals("result")) {
                                msg.what = 1;
                            } else {
                                msg.what = -3;
                            }
                        } else {
                            msg.what = -4;
                        }

                    } else {
                        msg.what = -2;
                    }
                } catch (RuntimeException e) {
                    msg.what = -2;
                    e.printStackTrace();
                }
                hander.sendMessage(msg);
            }
        }.start();
    }

    /** 注册信息：用户名和密码 */
    private static Map<String, String> account(String userName, String password) {
        // Builds a new map per call with the field names username and password, which the
        // Registration packet sends as its attributes.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("username", userName);
        attributes.put("password", password);
        return attributes;
    }

    /**
     * 修改用户密码
     * 
     * @param NewPassword
     * @return 是否修改成功
     */
    public boolean changePassword(String NewPassword) {
        // Runs on the caller's thread and blocks until the account manager returns. It returns
        // true only when changePassword completes without an XMPPException, and false when not
        // connected or when the server rejects the change.
        boolean isSuccess = false;
        boolean isConnect = XmppConnect.getInstance(context).isConnect();
        if (isConnect) {
            try {
                // Uses the connection captured in the constructor, while the check above asks the
                // XmppConnect singleton about its current connection.
                connection.getAccountManager().changePassword(NewPassword);
                isSuccess = true;
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("==ERROR==", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03b4l\ufffd\ufffd");
        }
        return isSuccess;
    }

}
