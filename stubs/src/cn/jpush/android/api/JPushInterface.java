/* Stand-in for the push SDK's cn.jpush.android.api.JPushInterface: the intent actions and extras
 * the receiver reads, and the settings calls. Settings (alias, tags, push days and hours) are kept
 * in the SharedPreferences PREFS and can be read back; no push is ever delivered by it. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	/** SharedPreferences file holding what was set. */
	public static final String PREFS = "jpush_settings";

	public static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** A null alias or tags leaves that value unchanged; the callback gets 0 (success). */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		SharedPreferences.Editor ed = prefs(context).edit();
		if (alias != null)
			ed.putString("alias", alias);
		if (tags != null)
			ed.putStringSet("tags", new HashSet<String>(tags));
		ed.commit();
		if (callback != null)
			callback.gotResult(0, alias, tags);
	}

	public static String getAlias(Context context) {
		return prefs(context).getString("alias", null);
	}

	public static Set<String> getTags(Context context) {
		return prefs(context).getStringSet("tags", new HashSet<String>());
	}

	/** weekDays: 0 (Sunday) to 6; hours 0-23. Stored as "days" ("1,2,3"), "startHour", "endHour". */
	public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
		StringBuilder days = new StringBuilder();
		if (weekDays != null) {
			for (Integer d : weekDays) {
				if (days.length() > 0)
					days.append(",");
				days.append(d);
			}
		}
		prefs(context).edit().putString("days", days.toString()).putInt("startHour", startHour)
				.putInt("endHour", endHour).commit();
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}
