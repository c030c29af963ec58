/*
 * Splits strings into lists of pieces, and finds which element of an integer set, compared as
 * text, is the last one found inside a string.
 */
package cn.net.prividor.android.home2school.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SplitUtil {
    public static List<String> splitStr(String split, String str) {
        List<String> list = new ArrayList<String>();
        String arr[] = str.split(split);//将在词汇截取时候，需要注意|和"需要使用\来进行转义
        for (int i = 0; i < arr.length; i++) {
            // Every "|" is removed from each piece; trailing empty pieces are already dropped by
            // String.split.
            list.add(arr[i].replace("|", ""));
        }

        return list;
    }

    //返回Set集合中最后一个出现在String中的元素的位置，从0开始
    public static Integer retrunSetElementPosition(Set<Integer> set, String c) {
        Integer position=0;
        String data = set + "";
        // Set text "[3, 12]" becomes "3,12"; with c "12" only index 1 matches, so 1 is returned.
        // Substring matching means element 1 would also match "12", and 0 comes back both for no
        // match and for a match at index 0.
        data = data.substring(1, data.length() - 1).replace(" ", "");
        List<String> strList=SplitUtil.splitStr(",",data);
        for(int i=0;i<strList.size();i++)
        {
            if (c.indexOf(strList.get(i)) != -1) {
                position=i;
            }
        }
        return position;
    }
}
