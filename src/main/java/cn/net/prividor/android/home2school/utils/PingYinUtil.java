/*
 * Delegates to StringHelper.getPingYin unchanged.
 */
package cn.net.prividor.android.home2school.utils;

/**
 * 汉字转拼音
 */
public class PingYinUtil {

	/**
	 * 得到汉字的全拼（小写，无声调），非汉字字符原样保留
	 */
	public static String getPingYin(String src) {
		return StringHelper.getPingYin(src);
	}
}
