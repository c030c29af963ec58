/*
 * Static wrappers around the JPush API. They register a basic notification style, set the device
 * alias and tags with the result logged, and set the hours and weekdays when pushes arrive.
 */
package cn.net.prividor.android.home2school.utils;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送设置
 */
public class PushMessageManager {
	private static final String TAG = "PushMessageManager";

	/**
	 * 设置通知栏样式
	 * @param icon 状态栏图标
	 * @param flags 通知标记，如16（点击后自动清除）
	 * @param defaults 通知提醒方式，如1（声音）
	 */
	public static void setStyleBasic(Context context, int icon, int flags, int defaults) {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
		builder.statusBarDrawable = icon;
		builder.notificationFlags = flags;
		builder.notificationDefaults = defaults;
		// The builder is registered under id 1.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	/**
	 * 设置别名与标签
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.setAliasAndTags(context, alias, tags, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// The result is only logged, so a non-zero code is neither retried nor passed back
				// to the caller.
				Log.i(TAG, "设置别名和标签结果：" + code + " alias=" + alias + " tags=" + tags);
			}
		});
	}

	/**
	 * 设置接收推送的时间
	 * @param startHour 开始小时(0~23)
	 * @param endHour 结束小时(0~23)
	 * @param days 星期(0~6，0为星期天)
	 */
	public static void setPushTime(Context context, int startHour, int endHour, Set<Integer> days) {
		// JPush takes its arguments in a different order from this method: days first, then start
		// and end hour.
		JPushInterface.setPushTime(context, days, startHour, endHour);
	}
}
