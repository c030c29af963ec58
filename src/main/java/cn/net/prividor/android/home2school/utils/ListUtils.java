/*
 * Replaces list entries in place: "1" to "9" become the matching Chinese numerals, and the codes
 * "1001" and "1002" become the labels for morning and evening self-study. Other entries stay as
 * they are. The same list is changed and returned, so the caller must pass a mutable list.
 */
package cn.net.prividor.android.home2school.utils;

import java.util.List;

public class ListUtils {
	
	public static List<String> num2str(List<String> numList) {
		for(int i=0;i<numList.size();i++){
			if("1".equals(numList.get(i))){
				// Removing at i and then inserting at i keeps the list size and order, so the loop
				// index stays valid.
				numList.remove(i);
				numList.add(i, "一");
			}else if("2".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "二");
			}else if("3".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "三");
			}else if("4".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "四");
			}else if("5".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "五");
			}else if("6".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "六");
			}else if("7".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "七");
			}else if("8".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "八");
			}else if("9".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "九");
			}else if("1001".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "早自习");
			}else if("1002".equals(numList.get(i))){
				numList.remove(i);
				numList.add(i, "晚自习");
			}
		}

		return numList;
	}
}
