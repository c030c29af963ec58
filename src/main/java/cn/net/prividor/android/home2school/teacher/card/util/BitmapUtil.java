/*
 * Turns Base64 image text sent by the server into a Bitmap using the platform Base64 and
 * BitmapFactory decoders.
 */
package cn.net.prividor.android.home2school.teacher.card.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 评价卡背景图工具
 */
public class BitmapUtil {

	/**
	 * 将服务器返回的Base64图片字符串转为Bitmap，无法转换时返回null
	 */
	public static Bitmap stringtoBitmap(String string) {
		if (string == null || string.length() == 0) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			// decodeByteArray returns null without throwing when the bytes are not a supported
			// image format, so that case also yields null.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
