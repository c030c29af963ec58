package com.pellalia.xmpp.xcommon;

import android.content.Context;
import android.os.Handler;

import com.pellalia.xmpp.xentity.MyRoster;
import com.pellalia.xmpp.xentity.PresState;
import com.pellalia.xmpp.xservice.XmppChat;
import com.pellalia.xmpp.xservice.XmppConnect;
import com.pellalia.xmpp.xservice.XmppHostedRoom;
import com.pellalia.xmpp.xservice.XmppLogin;
import com.pellalia.xmpp.xservice.XmppMultiChat;
import com.pellalia.xmpp.xservice.XmppRegister;
import com.pellalia.xmpp.xservice.XmppRoster;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.packet.VCard;

/**
 * Xmpp通用接口
 * 
 *TODO 每个activity在onCreate()最后加入此代码 SmackAndroid.init(this); 
 *TODO 由于使用了Roster和connection,使用以下的activity的oncheate方法时必须在登录后
 *TODO 每个先调用XmppLogin类中的函数后，再调用xactivity包中的每个activity
 */
public class XmppCommons {
	
	/**
	 * 获得VCard
	 * @param context
	 * @return
	 */
	public static VCard getVCard(Context context){
		// Every method in this class only forwards to a service class. No state is kept here.
		return XmppRoster.getUserVcard(context);
	}
	
	/**
	 * 登录,登录时未设置状态
	 * 
	 * @param userName
	 * @param password
	 * @param handler
	 * @param context
	 */
	public static void Login(String userName, String password,
			Handler handler, Context context) {
		// A new XmppLogin is made for each call, so no helper state carries over between logins.
		XmppLogin xl = new XmppLogin(context);
		xl.login(userName, password, handler);
	}
	
	/**
	 * 登录，登录时设置状态
	 * @param userName
	 * @param password
	 * @param handler
	 * @param context
	 */
	public static void LoginInt(String userName, String password,
			Handler handler, Context context) {
		XmppLogin xl = new XmppLogin(context);
		xl.loginInt(userName, password, handler);
	}
	
	/**
	 * 用作已经设置了在线状态的用户，否则报错
	 */
	public static void UserOnline(Context context){
		// Sends on the shared XmppConnect connection, so call it only after a login has produced a
		// connection.
		Presence pre = new Presence(Presence.Type.available);
		XmppConnect.getInstance(context).getConnection().sendPacket(pre);
	}
	
	/**
	 * 注册，注册时不设置状态，只有注册成功才能自动登录，否则不会
	 * @param userName
	 * @param password
	 * @param handler
	 * @param context
	 */
	public static void RegisterBol(String userName, String password,  Handler handler, Context context) {
		XmppRegister xr = new XmppRegister(context);
		xr.registerBol(userName, password, handler);
	}
	
	/**
	 * 注册，注册时设置状态在线
	 * @param userName
	 * @param password
	 * @param handler
	 * @param context
	 */
	public static void RegisterInt(String userName, String password, Handler handler, Context context) {
		XmppRegister xr = new XmppRegister(context);
		xr.registerInt(userName, password, handler);
	}
	
	/**
	 * 更改在线状态
	 * @param presState
	 * @param context
	 */
	public static void changePresence(PresState presState, Context context) {
		// Uses a fresh XmppLogin, separate from the one used to log in.
		XmppLogin xl = new XmppLogin(context);
		xl.changePresence(presState);
	}
	
	/**
	 * 更改密码
	 * @param newPassword
	 * @param context
	 */
	public static void changePassword(String newPassword, Context context) {
		XmppRegister xr = new XmppRegister(context);
		xr.changePassword(newPassword);
	}
	
	/**
	 * 获得分组的名字
	 * @param context
	 * @return
	 */
	public static List<String> getGroupsName(Context context){
		// The roster calls share the XmppRoster.getInstance object, unlike the login, register and
		// room helpers created with new.
		return XmppRoster.getInstance(context).getGroups();
	}
	
	/**
	 * 获得某一个分组下的好友的状态，是否在线等等
	 * @TODO 在好友列表的adapter中，getView()方法需要长期调用此方法，consume resource paying attention
	 * @param itemType
	 * @param isScope
	 * @param context
	 * @return
	 */
	public static List<MyRoster> getAllFriends(RosterPacket.ItemType itemType, boolean isScope, Context context){
		// itemType and isScope are passed through unchanged to filter the list.
		return XmppRoster.getInstance(context).getAllMyRosters(itemType, isScope);
	}
	
	/**
	 * 
	 * @return 所有好友，显示在好友Rosterlist，有复选框
	 * @param context
	 */
	public static List<MyRoster> getAllFriends(Context context){
		return XmppRoster.getInstance(context).getAllMyRosters();
	}
	
	/**
	 * 监听函数
	 * @param handler
	 * @param context
	 */
	public static void RosterListener(Handler handler, Context context){
		// Two overloads: one reports roster changes through a Handler, the other through a
		// RosterListener.
		XmppRoster.getInstance(context).RosterListener(handler, context);
	}
	
	public static void RosterListener(RosterListener rosterListener, Context context){
		XmppRoster.getInstance(context).RosterListener(rosterListener, context);
	}
	
	/**
	 * 添加好友
	 * @param user
	 * @param name
	 * @param groupName
	 * @param context
	 */
	public static void addEntry(String user, String name, String groupName, Context context){
		XmppRoster.getInstance(context).addEntry(user, name, groupName, context);
	}
	
	/**
	 * 删除好友
	 * @param user
	 * @param context
	 */
	public static void deleteEntry(String user, Context context){
		XmppRoster.getInstance(context).deleteEntry(user, context);
	}
	
	/**
	 * 当添加好友，或者移除好友后，需要重新listener好友列表
	 * @param context
	 */
	public static void RosterReLoad(Context context){
		XmppRoster.getInstance(context).reLoadRoster(context);
	}
	
	/**
	 * 获得Roster
	 * @param context
	 * @return
	 */
	public static Roster getRoster(Context context){
		// Returns the roster field itself, so callers share and see one object.
		return XmppRoster.getInstance(context).roster;
	}
	
	/**
	 * 单聊，穿入Chat对象
	 * @param newChat
	 * @param msg
	 * @param context
	 */
	public static void sendMsg(Chat newChat, String msg, Context context){
		// Reuses an existing Chat. The overloads below take a user id and a listener instead.
		XmppChat.getInstance(context).sendMsg(newChat, msg);
	}
	public static void sendMsg(String user, MessageListener mListener, String msg, Context context){
		XmppChat.getInstance(context).sendMsg(user, mListener, msg, context);
	}
	/**
	 * 单聊，发送语音消息时使用，需要给Message添加DateFormView(extension)
	 * @param user
	 * @param mListener
	 * @param msg
	 * @param context
	 */
	public static void sendMsg(String user, MessageListener mListener, Message msg, Context context){
		// Takes a prebuilt Message so extensions set by the caller are kept.
		XmppChat.getInstance(context).sendMsg(user, mListener, msg, context);
	}
	
	/**
	 * 单聊，接受消息
	 * @param context
	 * @param mListener
	 */
	public static void receiveMsg(Context context, MessageListener mListener){
		XmppChat.getInstance(context).receiveMsg(context, mListener);
	}
	
	/**
	 * 获得服务器的名字
	 * @param context
	 * @return
	 */
	public static List<String> getServerName(Context context){
		// Each room call makes its own XmppHostedRoom from the context.
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		return xhr.getServerNames();
	}
	
	/**
	 * 返回该用户加入的聊天室
	 * @param context
	 * @param user
	 * @return
	 */
	public static Iterator<String> getJoinedRooms(Context context, String user){
		XmppHostedRoom xhrHostedRoom = new XmppHostedRoom(context);
		return xhrHostedRoom.getJoinedRooms(user);
	}
	
	/**
	 * 获得一个聊天室的信息
	 * @param context
	 * @param room
	 * @return
	 */
	public static RoomInfo getRoomInfo(Context context, String room){
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		return xhr.getRoomInfo(room);
	}
	
	/**
	 * 获得服务器上的聊天室
	 * @param context
	 * @param serverName
	 * @return
	 */
	public static List<HostedRoom> getRooms(Context context, String serverName){
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		return xhr.getRooms(serverName);
	}
	
	/**
	 * 创建聊天室
	 * @param userName
	 * @param serverName
	 * @param form
	 * @return
	 */
	public static MultiUserChat createRoom(String userName, String serverName, Form form, Context context){
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		// Creates a room using a caller-supplied Form. The overload below takes a room id instead.
		return xhr.createRoom(userName, serverName, form);
	}
	
	/**
	 * 创建聊天室，并设置聊天室名字
	 * @param roomId
	 * @param userName
	 * @param serverName
	 * @param context
	 * @return
	 */
	public static MultiUserChat createRoom(String roomId, String userName, String serverName, Context context){
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		return xhr.createRoom(roomId, userName, serverName, context);
	}
	
	/**
	 * 邀请好友
	 * @param muc
	 * @param user
	 * @param reason
	 */
	public static void inviteFriends(MultiUserChat muc, String user, String reason, Context context){
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		xhr.inviteFriends(muc, user, reason);
	}
	
	public static void inviteFriends(MultiUserChat muc, Message message, String user, String reason, Context context){
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		// Same as above, but with a prebuilt Message so the caller can attach content.
		xhr.inviteFriends(muc, message, user, reason);
	}
	
	/**
	 * 添加邀请监听器，一般在聊天室活动界面使用，xactivity/XmppInvitationListener是一个实例
	 * @param listener
	 */
	public static void inviteListener(InvitationListener listener, Context context){
		XmppHostedRoom xhr = new XmppHostedRoom(context);
		xhr.inviteListener(listener);
	}
	
	/**
	 * 添加监听器，监听加入聊天室的人的状态，退出等等
	 * @param muc
	 * @param pListener
	 */
	public static void setMUCListener(MultiUserChat muc, PacketListener pListener){
		// Needs no context because it calls XmppMultiChat statically. The listener watches
		// occupants joining, leaving and changing state.
		XmppMultiChat.setMUCListener(muc, pListener);
	}
	public static void setMUCListener(MultiUserChat muc, Handler handler){
		XmppMultiChat.setMUCListener(muc, handler);
	}
	
	/**
	 * 单独发送给某个用户
	 * @param muc
	 * @param user
	 * @param mListener
	 * @param msg
	 */
	public static void sendSingleMsg(MultiUserChat muc, String user, MessageListener mListener, Message msg){
		// Sends privately to one occupant, not to the whole room.
		XmppMultiChat.sendSingleMessage(muc, user, mListener, msg);
	}
	
	/**
	 * 监听聊天室中的消息
	 * @param muc
	 * @param listener
	 */
	public static void MUCMesssageListener(MultiUserChat muc, PacketListener listener){
		XmppMultiChat.MUCMessageListener(muc, listener);
	}
	/**
	 * 向所有加入该聊天室的人发送消息
	 * @param muc
	 * @param msg
	 */
	public static void sendMUCMessage(MultiUserChat muc, String msg){
		XmppMultiChat.sendMUCMessage(muc, msg);
	}
	/**
	 * The Message overload keeps extensions set by the caller, as with the single-chat version.
	 */
	public static void sendMUCMessage(MultiUserChat muc, Message msg){
		XmppMultiChat.sendMUCMessage(muc, msg);
	}
	
	/**
	 * @param muc
	 * @return 返回所有在聊天室中的用户
	 */
	public static Collection<Affiliate> getMembers(MultiUserChat muc){
		// Forwards to XmppMultiChat.getMemers as that method is named.
		return XmppMultiChat.getMemers(muc);
	}
}
