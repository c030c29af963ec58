/*
 * Truncates text to its first count characters; shorter text comes back unchanged, and null data
 * throws.
 */
package cn.net.prividor.android.home2school.utils;

/**
 * 传入的参数 不能超过count个字符展示
 *
 */
public class CharCount {

	/**
	 * 传入的参数 超过count个字符时截取前count个字符
	 */
	public static String keepCharCount(String data,int count) {

		String back = "";
		if (data.length() >= count) {
			back = data.substring(0, count);
		} else {
			back = data;
		}
		return back;
	}

}
