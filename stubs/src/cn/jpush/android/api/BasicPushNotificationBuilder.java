/* Stand-in for the push SDK's cn.jpush.android.api.BasicPushNotificationBuilder: the style
 * (icon, flags, defaults) of the notifications the SDK would show. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
