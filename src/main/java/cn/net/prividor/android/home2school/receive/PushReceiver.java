/*
 * Handles JPush broadcasts. The extras of each incoming intent are first turned into a PushEntity
 * and stored in the "pushExtra" preferences, and then the intent's action decides what happens
 * next. Message and notification arrivals only print their payload, and a registration id or an
 * unknown action has no effect beyond logging. An opened notification starts either the login
 * screen or the main menu, chosen by the stored login flag, and passes on fields pulled from the
 * JSON extra.
 */
package cn.net.prividor.android.home2school.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.net.prividor.android.home2school.chengyu.teacher.ChengYuLoginActivity;
import cn.net.prividor.android.home2school.chengyu.teacher.menu.MainMenuActivity;
import cn.net.prividor.android.home2school.entity.Extra;
import cn.net.prividor.android.home2school.entity.PushEntity;
import cn.net.prividor.android.home2school.utils.ExtraUtil;
import cn.net.prividor.android.home2school.utils.ShowPushIcon;

public class PushReceiver extends BroadcastReceiver {

	private static final String FILENAME = "pushExtra";

	private static final String LOGIN = "loginStatus";

	private static final String TAG = "MyReceiver";

	/**
	 * Static so the static helper pushEt can reach it; onReceive assigns a fresh instance before
	 * calling pushEt, and that order is required.
	 */
	public static ShowPushIcon spi = null;
	
	SharedPreferences share = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		share = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		spi = new ShowPushIcon();
		Bundle bundle = intent.getExtras();
		// 填充数据
		PushEntity pe = pushEt(bundle);
		/**
		 * 将推送过来的数据存入SharedPreferences
		 * */
		spi.fillSharedPreferencesDataForPush(share, pe);
		
		// 读取登录状态
		SharedPreferences sp = context.getSharedPreferences(LOGIN,
				Context.MODE_PRIVATE);
		// 0 means not logged in and is also the default when the flag was never saved; any other
		// value counts as logged in.
		int isLogin = sp.getInt("isLogin", 0);
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: "
				+ printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.w(TAG, "通知内容:"+bundle.getString(JPushInterface.EXTRA_ALERT));
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Intent it = null;
			// 跳转处理：未登录跳转到登录页面，已登录跳转到主菜单
			if (isLogin == 0) {
				it = new Intent(context, ChengYuLoginActivity.class);
			} else {
				it = new Intent(context, MainMenuActivity.class);
			}
			Extra ext = new Extra();
			// Each forwarded value is looked up by name in the JSON string carried under
			// EXTRA_EXTRA through ExtraUtil.convertStr; the "channelName" entry is forwarded under
			// the shorter key "channel".
			ext.setChannelId(ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA), "channelId"));
			ext.setMsgContent(bundle.getString(JPushInterface.EXTRA_ALERT));
			it.putExtra("message", ext.getMsgContent());
			it.putExtra("channelId", ext.getChannelId());
			it.putExtra("messageType", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA), "messageType"));
			it.putExtra("messageID", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA), "messageID"));
			it.putExtra("newID", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA), "newID"));
			it.putExtra("cardCSID", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA),
					"cardCSID"));
			it.putExtra("cardStudentName", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA),
					"cardStudentName"));
			it.putExtra("cardSendTime", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA),
					"cardSendTime"));
			it.putExtra("notifyID", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA), "notifyID"));
			it.putExtra("channel", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA),
					"channelName"));
			it.putExtra("aid", ExtraUtil.convertStr(bundle
					.getString(JPushInterface.EXTRA_EXTRA), "aid"));
			// Needed because a BroadcastReceiver context is not an Activity, so the activity has
			// to start in a new task.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 用 intent extra 数据填充推送实体
	private static PushEntity pushEt(Bundle bundle) {
		PushEntity pe = new PushEntity();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt and converted to
			// text, while all other keys are read as strings. Only keys containing "android.EXTRA"
			// are passed to fillDataForPushEntity, in the bundle's key order.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				if(key.indexOf("android.EXTRA") != -1){
					Log.e("进入了if", bundle.getInt(key)+"***********");
					spi.fillDataForPushEntity(pe, bundle.getInt(key)+"");
				}
			} else {
				if(key.indexOf("android.EXTRA") != -1){
					Log.e("进入了if", bundle.getString(key)+"***********");
					spi.fillDataForPushEntity(pe, bundle.getString(key));
				}
			}
		}
		return pe;
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = null;
		try {
			sb = new StringBuilder();
			for (String key : bundle.keySet()) {
				// Uses the same split as pushEt, so getInt is used only on the notification id
				// key.
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:"
							+ bundle.getInt(key));
				} else {
					sb.append("\nkey:" + key + ", value:"
							+ bundle.getString(key));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
