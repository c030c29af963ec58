package com.pellalia.config;

import android.content.Context;

/**
 * 按名称取资源id
 */
public class ResourceUtil {

	/** Id of the string resource called name in the app's package, 0 when there is none. */
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
