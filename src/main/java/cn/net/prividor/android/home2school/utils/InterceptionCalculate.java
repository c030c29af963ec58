/*
 * Parses comma-separated "name=value" text, such as "a=3,b=5", either looking up one value by id
 * or splitting it into a list of names and a list of values.
 */
package cn.net.prividor.android.home2school.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 截取统计
 */
public class InterceptionCalculate {
	/**
	 * 截取
	 * @param elementId	元素id
	 * @param target	目标
	 * @return newScore
	 */
	public static String interString(String elementId, String target) {
		String newScore = "0";
		if (target != null && !target.equals("")) {
			String datas[] = target.split(",");
			for (int i = 0; i < datas.length; i++) {
				// Matching is by containment, not equality: the first entry whose text contains
				// elementId anywhere is used, so "b" in "a=3,b=5" gives "5", and no match gives
				// "0".
				if (datas[i].indexOf(elementId) > -1) {
					newScore = datas[i].split("=")[1];
					break;
				}
			}
		}
		return newScore;
	}
	/**
	 * 获取目标名称
	 * @param data
	 * @return listName
	 */
	public static List<String> getName(String data) {
		List<String> listName = new ArrayList<String>();
		if (data != null && !data.equals("")) {
			String[] arrs = data.split(",");
			for (int i = 0; i < arrs.length; i++) {
				listName.add(arrs[i].split("=")[0]);
			}
		}
		return listName;
	}
	/**
	 * 获取目标集合
	 * @param data
	 * @return listScore
	 */
	public static List<String> getScore(String data) {
		List<String> listScore = new ArrayList<String>();
		if (data != null && !data.equals("")) {
			String[] arrs = data.split(",");
			for (int i = 0; i < arrs.length; i++) {
				// Every entry must contain "=", otherwise split gives one part and [1] throws
				// ArrayIndexOutOfBoundsException.
				listScore.add(arrs[i].split("=")[1]);
			}
		}
		return listScore;
	}

}
