/*
 * Wraps Smack's ChatManager for one-to-one chats. getInstance hands out one shared wrapper that
 * takes the ChatManager from XmppConnect's connection. The sendMsg overloads either use a given
 * Chat or open a new one through getNewChat. receiveMsg installs one ChatManagerListener that
 * attaches the current message listener to chats created after it. chatManager is static: every
 * instance shares it, and it stays null until a construction happens while connected.
 */
package com.pellalia.xmpp.xservice;

import android.content.Context;
import android.util.Log;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/***
 * 对Chat的封装
 */
public class XmppChat {

    public static XmppChat xchat = null;
    /**
     * Static, so a ChatManager taken by any instance is reused by all. Once set, it is not
     * replaced, even when getInstance builds a new wrapper.
     */
    public static ChatManager chatManager = null;
    private MessageListener newMessageListener;
    private ChatManagerListener chatManagerListener;

    /**
     * A ChatManager is taken only if connected now. Otherwise it stays null, and getInstance builds
     * the instance again on its next call.
     */
    public XmppChat(Context context) {
        boolean isConnect = XmppConnect.getInstance(context).isConnect();
        if (isConnect) {
            XMPPConnection connection = XmppConnect.getInstance(context).getConnection();
            if (chatManager == null)
                chatManager = connection.getChatManager();
        }
    }

    /**
     * 获取XmppChat的单例
     */
    public static XmppChat getInstance(Context context) {
        // Rebuilding while chatManager is null retries taking it, which succeeds once the
        // connection is up.
        if (xchat == null || chatManager == null)
            xchat = new XmppChat(context);

        return xchat;
    }

    /**
     * 获取ChatManager
     */
    public ChatManager getChatManager() {
        return chatManager;
    }

    /**
     * 获取聊天信息回调的对象
     *
     * @param user          聊天对方的用户
     * @param mListener     聊天回调
     * @param context      程序的上下文
     * @return 返回Chat 对象
     */
    public Chat getNewChat(String user, MessageListener mListener, Context context) {

        // Goes through getInstance so a missing ChatManager is retried. It is still null when not
        // connected, so a live connection is a precondition here.
        ChatManager cmanager = getInstance(context).getChatManager();
        return cmanager.createChat(user, mListener);
    }

    /**
     * 发送聊天消息
     *
     * @param newChat 聊天对象
     * @param msg     一个Message实例
     */
    public void sendMsg(Chat newChat, Message msg) {
        // Send failures are printed and not rethrown, so the caller gets no signal that the
        // message was not sent.
        try {
            newChat.sendMessage(msg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送一条消息
     */
    public void sendMsg(Chat newChat, String msg) {

        try {
            newChat.sendMessage(msg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送聊天消息
     */
    public void sendMsg(String user, MessageListener mListener, String msg, Context context) {
        try {

            // Opens a new Chat on every call, each with mListener attached.
            Chat newChat = getNewChat(user, mListener, context);
            newChat.sendMessage(msg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送一个Messae 消息
     */
    public void sendMsg(String user, MessageListener mListener, Message msg, Context context) {

        try {
            Chat newChat = getNewChat(user, mListener, context);
            newChat.sendMessage(msg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收消息
     *
     * @param messageListener 消息回调
     */
    public void receiveMsg(Context context, MessageListener messageListener) {
        // With no listener given, a default one logs each chat's thread id and message body.
        if (messageListener == null)
            newMessageListener = new MessageListener() {
                @Override
                public void processMessage(Chat chat, Message msg) {
                    Log.e("Chat", new StringBuilder(String.valueOf(chat.getThreadID())).toString());
                    Log.e("Message", new StringBuilder(String.valueOf(msg.getBody())).toString());
                }
            };
        else
            newMessageListener = messageListener;

        // One ChatManagerListener is registered once. It reads newMessageListener when a
        // chat is created, so a new chat gets the latest listener once.
        if (chatManagerListener == null) {
            ChatManagerListener listener = new ChatManagerListener() {
                @Override
                public void chatCreated(Chat chat, boolean createdLocally) {
                    chat.addMessageListener(newMessageListener);
                }
            };
            getInstance(context).getChatManager().addChatListener(listener);
            chatManagerListener = listener;
        }

    }

}
