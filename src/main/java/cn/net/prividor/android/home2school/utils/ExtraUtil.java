/*
 * Pulls a quoted value out of JSON-like text by character offsets rather than by parsing.
 */
package cn.net.prividor.android.home2school.utils;

/**
 * 截取字符串工具类
 */
public class ExtraUtil {
	
	/**
	 * 截取字符串
	 * @param str 源字符串
	 * @param split 分隔字符串
	 * @return 解析后的字符串
	 */
	public static String convertStr(String str,String split){
		String channelId="";
		
		int splitLength=split.length();
		if(str.indexOf(split)!=-1){
			String afterKey=str.substring(str.indexOf(split)+splitLength);
			// For str {"id":"abc","x":1} and split "id", afterKey is ":"abc","x":1}, valueText is
			// abc","x":1}, and cutting one character before the comma gives abc. With no comma the
			// index is -2, substring throws, and the cut is made before the closing brace instead.
			// A split that is not found returns "".
			String valueText=afterKey.substring(afterKey.indexOf(":")+2);;
			try {
	    		channelId=valueText.substring(0, valueText.indexOf(",")-1);
	    	} catch (Exception e) {
	    		channelId=valueText.substring(0, valueText.indexOf("}")-1);
			}
		}
		return channelId;
	}
}
