/*
 * Queries and creates group-chat rooms over the connection taken from XmppConnect when the object
 * is built. It lists service names, the rooms a user has joined, one room's info and all rooms of
 * a service. It creates rooms either from a given form or from one filled with XmppParameter
 * values, and it sends or listens for invitations. The query methods print XMPPException and
 * return null, so null means failure or, for getJoinedRooms, an unsupported service.
 */
package com.pellalia.xmpp.xservice;

import android.content.Context;
import android.util.Log;

import com.pellalia.xmpp.xconfig.XmppParameter;
import com.pellalia.xmpp.xutil.DateUtils;

import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;

/**
 * 获取::
 * 所有Server名字,当前User可用的Room列表，Room的信息，MSG的设置
 *
 */
public class XmppHostedRoom {
    /**
     * A reference taken once in the constructor; every later call here uses that object.
     */
    private XMPPConnection connection;

    public XmppHostedRoom(Context context) {
        connection = XmppConnect.getInstance(context).getConnection();

    }

    /**
     * 获取服务器的名称
     */
    public List<String> getServerNames() {
        List<String> serviceNames = null;
        try {
            // Returns null, not an empty list, when the discovery request fails.
            serviceNames = (List<String>) MultiUserChat.getServiceNames(connection);
        } catch (XMPPException e) {
            e.printStackTrace();
        }

        return serviceNames;
    }

    /**
     * 获取User是参与者的Rooms的集合
     */
    public Iterator<String> getJoinedRooms(String user) {
        // Support is checked against the user argument (a full JID); null is returned when it is
        // unsupported.
        boolean supports = MultiUserChat.isServiceEnabled(connection, user);
        Log.e("supports", supports + "+");
        if (supports) {
            return MultiUserChat.getJoinedRooms(connection, user);
        }
        return null;

    }

    /**
     * 获取RoomId=========指定Room的信息
     */
    public RoomInfo getRoomInfo(String roomJid) {
        RoomInfo roomInfo = null;
        try {
            roomInfo = MultiUserChat.getRoomInfo(connection, roomJid);
        } catch (XMPPException e) {
            e.printStackTrace();
        }

        return roomInfo;
    }

    /**
     * Server的所有Rooms的信息
     */
    public List<HostedRoom> getRooms(String serviceName) {
        List<HostedRoom> hostedRooms = null;

        try {
            // serviceName is the group-chat service address, such as one returned by
            // getServerNames.
            hostedRooms = (List<HostedRoom>) MultiUserChat.getHostedRooms(connection, serviceName);

        } catch (XMPPException e) {
            e.printStackTrace();
        }

        return hostedRooms;

    }

    /**
     * 创建一个个性化的房间
     */
    public MultiUserChat createRoom(String nick, String serviceName, Form form) {
        MultiUserChat muc = null;
        try {
            // Removes '-', ':' and spaces from the time text so the stamp can sit in a JID local
            // part.
            String roomid = DateUtils.getSystemTime().replace("-", "").replace(":", "").replace(" ", "");
            String userJid = connection.getUser();
            Log.e("dfdfdfd", new StringBuilder(String.valueOf(userJid)).toString());
            // The room name is the local part of the user's JID plus the stamp, so user@host/res
            // with stamp S gives userS. A JID without '@' makes indexOf return -1 and substring
            // throw StringIndexOutOfBoundsException, which the catch here does not handle.
            String roomname = connection.getUser().substring(0, userJid.indexOf("@")) + roomid;
            Log.i("roomname", new StringBuilder(String.valueOf(roomname)).append("++").toString());
            DiscussionHistory history = new DiscussionHistory();
            history.setMaxStanzas(5);
            // 房间名@群聊服务名
            muc = new MultiUserChat(connection,
                    new StringBuilder(String.valueOf(roomname)).append("@").append(serviceName).toString());
            // The room must be created before its configuration is sent; a new room stays locked
            // until the owner submits the form. create joins it (join again would leave it first).
            muc.create(nick);
            muc.sendConfigurationForm(form);
        } catch (XMPPException e) {
            e.printStackTrace();
            return null;
        }

        // If create or a later step throws, null is returned instead of the MultiUserChat built
        // above.
        return muc;
    }

    /**
     * 创建一个默认的房间
     */
    public MultiUserChat createRoom(String roomJid, String nickName, String serverName, Context context) {

        try {
            String roomNumber = DateUtils.getSystemTime().replace("-", "").replace(":", "").replace(" ", "");
            String localAccount = connection.getUser();
            Log.e("dfdfdfd", new StringBuilder(String.valueOf(localAccount)).toString());

            Log.i("roomname", new StringBuilder(String.valueOf(roomJid)).append("++").toString());
            DiscussionHistory history = new DiscussionHistory();
            history.setMaxStanzas(5);
            // 房间名@群聊服务名
            MultiUserChat muc = new MultiUserChat(connection,
                    new StringBuilder(String.valueOf(roomJid)).append("@").append(serverName).toString());
            // Create (which joins), then configure; the configuration form is only available to the
            // room owner.
            muc.create(nickName);
            // The form the server offers for the newly created, still locked room.
            Form form = muc.getConfigurationForm();
            Form submitForm = form.createAnswerForm();
            Iterator<FormField> fields = form.getFields();
            // Every visible field with a variable gets its default answer first, so fields not set
            // below keep the server's defaults in the submitted form.
            while (fields.hasNext()) {
                FormField field = fields.next();
                if ((!FormField.TYPE_HIDDEN.equals(field.getType())) && (field.getVariable() != null)) {
                    submitForm.setDefaultAnswer(field.getVariable());
                }
            }

            // 初始化房间的布局
            submitForm.setAnswer("muc#roomconfig_persistentroom", XmppParameter.getInstance(context).MUC_PERSISTENEROOM);// 创建持久MUC
            submitForm.setAnswer("muc#roomconfig_membersonly", XmppParameter.getInstance(context).MUC_MEMBERSONLY);// 只有会员能进入会议
            submitForm.setAnswer("muc#roomconfig_allowinvites", XmppParameter.getInstance(context).MUC_ALLOWINVITES);// 允许加入着邀请其他用户进入MUC
            submitForm.setAnswer("muc#roomconfig_enablelogging", XmppParameter.getInstance(context).MUC_ENABLELOGGING);// 支持聊天记录的查询
            submitForm.setAnswer("x-muc#roomconfig_reservednick", XmppParameter.getInstance(context).MUC_RESERVEDNICK);// 房主是否拥有限制语言的权利
            submitForm.setAnswer("x-muc#roomconfig_canchangenick", XmppParameter.getInstance(context).MUC_CANCHANGENICK);// 允许修改昵称
            submitForm.setAnswer("x-muc#roomconfig_registration", XmppParameter.getInstance(context).MUC_REGISTRATION);// 允许注册成员
            muc.sendConfigurationForm(submitForm);
            return muc;
        } catch (XMPPException e) {
            e.printStackTrace();
        }

        // Reached only after an XMPPException. If create succeeded before the failure, the room
        // already exists on the server.
        return null;
    }

    /**
     * 用户在多用户聊天室中邀请其他用户的方法
     */
    public void inviteFriends(MultiUserChat muc, String userid, String reason) {
        // userid is the JID to invite and reason the text sent with the invitation; no reply is
        // awaited.
        muc.invite(userid, reason);
    }

    /**
     * 使用指定的Message邀请好友
     */
    public void inviteFriends(MultiUserChat muc, Message message, String inviter, String reason) {
        muc.invite(message, inviter, reason);
    }

    /**
     * 监听用户被邀请的事件
     */
    public void inviteListener(InvitationListener invitationListener) {
        // Registered on the connection rather than on one room, so it hears invitations to any
        // room.
        MultiUserChat.addInvitationListener(connection, invitationListener);
    }
}
