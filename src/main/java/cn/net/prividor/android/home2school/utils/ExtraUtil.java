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
		// For split "channel_id" and {"channel_id":"abc","x":1}, this returns abc. Without a later
		// comma it cuts at "}". An absent split returns "".
		String channelId="";
		
		int splitLength=split.length();
		if(str.indexOf(split)!=-1){
			String str1=str.substring(str.indexOf(split)+splitLength);
			String str2=str1.substring(str1.indexOf(":")+2);;
			try {
	    		channelId=str2.substring(0, str2.indexOf(",")-1);
	    	} catch (Exception e) {
	    		channelId=str2.substring(0, str2.indexOf("}")-1);
			}
		}
		return channelId;
	}
}
