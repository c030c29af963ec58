/*
 * Percent-encodes a string as UTF-8 for URLs, turning spaces into '+'; returns null if encoding
 * fails.
 */
package cn.net.prividor.android.home2school.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL编码工具类
 *
 */
public class Bianma {
	public static String GetStringToUTF8(String str) {
		String strOut = null;
		try {
			strOut = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strOut; 
	}
}
