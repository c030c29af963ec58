/*
 * Loads the XMPP server settings and the group-chat room defaults from Android string resources
 * into public fields, once, when the object is built. getInstance keeps one shared object, so
 * every caller sees the values read on the first call. The three private helpers turn a resource
 * string into a String, an int or a boolean.
 */
package com.pellalia.xmpp.xconfig;

import android.content.Context;
import android.util.Log;

import com.pellalia.config.ResourceUtil;

/**
 * 用于存放服务器的连接的配置参数
 *
 */
public class XmppParameter {

	private Context context;
	/**
	 * 服务器地址
	 */
	public String SERVER_HOST;
	/**
	 * 服务器端口
	 */
	public int SERVER_POST;
	/**
	 * 服务器名称
	 */
	public String SERVER_NAME;
	/**
	 * 资源名称
	 */
	public String RESOURCE_NAME;
	/**
	 * 好友默认分组名称
	 */
	public String DEFAULT_GROUP;
	/**
	 * 是否创建持久MUC
	 */
	public boolean MUC_PERSISTENEROOM;
	/**
	 *s是否只有会员能进入会议
	 */
	public boolean MUC_MEMBERSONLY;
	/**
	 * 是否允许加入着邀请其他用户进入MUC
	 */
	public boolean MUC_ALLOWINVITES;
	/**
	 * 允许查看的成员(moderators：所有管理员,anyone：所有人）
	 */
	public String MUC_WHOIS;
	/**
	 * 是否支持聊天记录的查询
	 */
	public boolean MUC_ENABLELOGGING;
	/**
	 * 房主是否拥有限制语言的权利
	 */
	public boolean MUC_RESERVEDNICK;
	/**
	 * 是否允许修改昵称
	 */
	public boolean MUC_CANCHANGENICK;
	/**
	 * 是否允许注册成员
	 */
	public boolean MUC_REGISTRATION;

	/**
	 * Shared object created lazily by getInstance and never reset in the shown code.
	 */
	private static XmppParameter instance = null;
	/**
	 * Each field is filled from the string resource whose id ResourceUtil.getStringId returns for
	 * the given name. A failed lookup or parse throws out of the constructor, and no instance is
	 * stored.
	 */
	public XmppParameter(Context _context) {
		context = _context;
		//获取服务器地址
		SERVER_HOST = getResourceStr(ResourceUtil.getStringId(context, "XMPP_SERVER_HOST"));
		//获取服务器端口
		SERVER_POST = getResourceInt(ResourceUtil.getStringId(context, "XMPP_SERVER_POST"));
		//获取服务器名称
		SERVER_NAME = getResourceStr(ResourceUtil.getStringId(context, "XMPP_SERVER_NAME"));
		//获取资源名称
		RESOURCE_NAME = getResourceStr(ResourceUtil.getStringId(context, "XMPP_RESOURCE_NAME"));
		//获取默认分组名称
		DEFAULT_GROUP = getResourceStr(ResourceUtil.getStringId(context, "XMPP_DEFAULT_GROUP"));
		//是否创建持久MUC
        MUC_PERSISTENEROOM = getResourceBol(ResourceUtil.getStringId(context, "XMPP_MUC_PERSISTENEROOM"));
		//s是否只有会员能进入会议
        MUC_MEMBERSONLY = getResourceBol(ResourceUtil.getStringId(context, "XMPP_MUC_MEMBERSONLY"));
		//是否允许加入着邀请其他用户进入MUC
        MUC_ALLOWINVITES = getResourceBol(ResourceUtil.getStringId(context, "XMPP_MUC_ALLOWINVITES"));
		//允许查看的成员
        MUC_WHOIS = getResourceStr(ResourceUtil.getStringId(context, "XMPP_MUC_WHOIS"));
		//是否支持聊天记录的查询
        MUC_ENABLELOGGING = getResourceBol(ResourceUtil.getStringId(context, "XMPP_MUC_ENABLELOGGING"));
		//房主是否拥有限制语言的权利
        MUC_RESERVEDNICK = getResourceBol(ResourceUtil.getStringId(context, "XMPP_MUC_RESERVEDNICK"));
		//是否允许修改昵称
        MUC_CANCHANGENICK = getResourceBol(ResourceUtil.getStringId(context, "XMPP_MUC_CANCHANGENICK"));
		//是否允许注册成员
        MUC_REGISTRATION = getResourceBol(ResourceUtil.getStringId(context, "XMPP_MUC_REGISTRATION"));
	}

	public static XmppParameter getInstance(Context context) {
		// Only the first call's context is used. Later calls return the same object and ignore
		// their argument, so the resources are not read again.
		if (instance == null)
			instance = new XmppParameter(context);

		return instance;
	}
	private String getResourceStr(int ResourceID) {
		return context.getResources().getString(ResourceID);
	}

	/**
	 * The port is kept as a string resource and parsed here. A value such as "5222" gives 5222,
	 * while non-numeric or empty text throws NumberFormatException.
	 */
	private int getResourceInt(int ResourceID) {
		return Integer.parseInt(context.getResources().getString(ResourceID));
	}

	private boolean getResourceBol(int ResourceID) {
		String bol = context.getResources().getString(ResourceID);
		// Matching is exact and case-sensitive against "true" and "false". Any other text, such as
		// "TRUE" or " true", is logged and read as false.
		if ((true+"").equals(bol)) {
			return true;
		} else if ((false+"").equals(bol)) {
			return false;
		} else {
			Log.e("==ERROR==", "==\u00fb\ufffd\ufffd\u01a5\ufffd\ufffd\ufffdBoolean\ufffd\ufffd\ufffd\u0375\ufffd\u05b5==");
			return false;
		}
	}
}
