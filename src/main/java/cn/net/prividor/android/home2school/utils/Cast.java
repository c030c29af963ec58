/*
 * App-wide constants used by other classes. They cover preference keys, dialog texts, page size,
 * broadcast action names for chat and friend updates, chat type tags, server error codes and cache
 * directories on external storage. All are static and final. The three paths are the only values
 * computed rather than written as literals, and they are computed when the class is first loaded.
 */
package cn.net.prividor.android.home2school.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

/**
 *  常量
 *
 */
@SuppressLint("SdCardPath")
public class Cast {
	
	
	
	public static final String SHARE_USERID ="userId";//user_id
	public static final String TAG="HHTAG";
	public final static int CALL_TIME = 2000; // 记时
	public final static int MAX_LENGTH = 60000;
	public final static int NOTIFY_MESSAGE=1;
	public final static int NOTIFY_FRIEND=2;
	
	public static final String USERINOF = "userInfo"; //保存的用户信息
	/**
	 * Dialog button labels and the error prompt are Chinese literals rather than resources, so
	 * they do not follow the device language.
	 */
	public final static String DIALOG_YES = "确定";
	public final static String DIALOG_NO = "取消";
	public final static String APPEXCEPTION = "程序异常， 请重新登录！";
	public static final String SHARE_CONFIG_INFO="school_info";//学校信息
	public static final int PAGE_NUMBER = 20;// 查询页面显示条目数
	public static final int RECEIVER_DATE = 0; 
	public static final int PHONENEWSPAPERDETAIL = -1;
	/**
	 * These action strings share one prefix; a receiver only gets these broadcasts if it registers
	 * for the exact same text.
	 */
	public static final String NEWFRIEND_ACTION ="hhim_newfriend_action";//验证消息广播
	public static final String MULTI_CHAT_ACTION ="hhim_multi_chat_action";//群聊消息广播
	public static final String SINGLE_CHAT_ACTION ="hhim_single_chat_action";//单聊消息广播
	public static final String RECENT_CHAT_ACTION ="hhim_recent_chat_action";//最近会话消息
	public static final String FRIENDDATA_ACTION ="hhim_frienddata_action";//好友数据广播
	public static final String ROSTER_ACTION ="hhim_roster_action";//好友信息改变
	public static final String GET_MEMBER_ACTION ="hhim_get_member_action";//获取群成员
	public static final String MULTI_MEMBER_ACTION ="hhim_multi_member_action";//获取群成员后通知Holder界面刷新
	public static final int SAVE_PIC=0x82;//消息中的图片要保存时候做出的标示
	public static final String HX_SHARE="hx_config";//共享配置名
	public static final String SERVICE_NAME = "conference.xmpp.example";
	public static final String FLAG = "servername";
	public static final String SERVICE_ADD = "203.0.113.10";
	public static final String FROM_USER_ID = "from_user";
	public static final String TO_USER_ID ="to_user";
	public static final String MSG_BODY ="msg_body";
	
	public static final String CHAT_NOW ="chat_now";
	public static final String CHAT_TYPE_SINGLE ="Single";  //单聊
	public static final String CHAT_TYPE_MUTI ="Muti";//多群聊
	
	
	/**
	 * Each code's value equals its name, so server replies can be matched by plain string
	 * equality.
	 */
	public static final String ER0000001="ER0000001";//用户信息不存在
	public static final String ER0000002="ER0000002";//密码错误
	public static final String ER0000003="ER0000003";//用户账号已失效
	public static final String ER0000004="ER0000004";//数据错误
	public static final String ER0000005="ER0000005";//其他异常
	/**
	 * Built once at class load from the external storage root plus a fixed subfolder ending in a
	 * slash, so file names can be appended directly. Storage root changes after loading are not
	 * picked up.
	 */
	public static final String FRIENDICON= Environment.getExternalStorageDirectory()+"/hh/wxicon/";//当前应用好友头像的缓存路径
    public static final String SENDFILEURL= Environment.getExternalStorageDirectory()+"/hh/chatfile/";//本地缓存发送和接受的文件的路径
	public static final String TXTFILEURL=Environment.getExternalStorageDirectory()+"/hh/txtlog/";//文本日志路径
	public static final String SHARE_FIRST_LOGIN_TIME ="loginTime";
	public static final String SHARE_USERNAME ="userName";
	public static final String SHARE_USERNICK ="userNick";
}
