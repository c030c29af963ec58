/*
 * Converts Chinese text to pinyin with pinyin4j, one character at a time. getPingYin gives full
 * lowercase syllables and getPinYinHeadChar gives uppercase initials. For a character with several
 * readings, the first one listed is used.
 */
package cn.net.prividor.android.home2school.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class StringHelper {

	/**
	 * 得到汉字的全拼（小写，无声调），非汉字字符原样保留
	 */
	public static String getPingYin(String src) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		try {
			// A null src throws NullPointerException, which is not caught.
			for (char c : src.toCharArray()) {
				String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (py != null && py.length > 0) {
					sb.append(py[0]);
				} else {
					sb.append(c);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If the format is rejected, the text built so far is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 得到汉字拼音的首字母串（大写，与索引栏字母相同），非汉字字符原样保留
	 */
	public static String getPinYinHeadChar(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			// With no format passed, the readings carry tone digits, but only the first letter is
			// taken.
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			if (py != null && py.length > 0) {
				sb.append(Character.toUpperCase(py[0].charAt(0)));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
