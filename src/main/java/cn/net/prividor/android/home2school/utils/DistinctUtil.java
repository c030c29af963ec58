/*
 * Drops repeated items from a separator-joined string, keeping each first occurrence in order.
 */
package cn.net.prividor.android.home2school.utils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 去除字符串中的重复项
 */
public class DistinctUtil {

	/**
	 * 去掉以分隔符连接的字符串中的重复项，保持原有顺序
	 */
	public static String distinctStr(String str, String separator) {
		if (str == null) {
			return null;
		}
		Set<String> set = new LinkedHashSet<String>();
		// Quoting makes the separator literal, so "." or "|" split as plain text. For "a,b,a" with
		// "," the result is "a,b", and split drops trailing empty items.
		for (String s : str.split(Pattern.quote(separator))) {
			set.add(s);
		}
		StringBuilder sb = new StringBuilder();
		for (String s : set) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(s);
		}
		return sb.toString();
	}
}
