/*
 * Static helpers that create a Toast with the given text and show it at once. They differ only in
 * duration and, for the centered variant, in position.
 */
package cn.net.prividor.android.home2school.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 自定义Toast
 */
public class CustomToast {

	public static void newToastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void newToastLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 屏幕中间显示
	 */
	public static void newToastCenter(Context context, String text) {
		// makeText and show are split here so the gravity can be set in between; offsets of 0, 0
		// keep the toast exactly centered.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
