/*
 * Formats a numeric string with at most one decimal place.
 */
package cn.net.prividor.android.home2school.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 分数小数位处理
 */
public class DotUtil {

	/**
	 * 数值字符串保留小数点后一位（如 "8.56" -> "8.6"，"10.0" -> "10"）
	 */
	public static String dotKeep1(String value) {
		// Locale.US keeps a dot as the decimal mark. Rounding is half-even, so "8.25" gives "8.2".
		return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(value));
	}
}
