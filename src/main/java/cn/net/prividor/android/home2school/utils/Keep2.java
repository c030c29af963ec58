package cn.net.prividor.android.home2school.utils;

/**
 * 保留Time整数前补0操作
 */
public class Keep2 {
	/**
	 * 保留Time整数前补0操作
	 * @param startTime 时间
	 * @return 2位数的时间
	 */
	public static String keep2(String startTime){
		// Pads only single-character input: "7" becomes "07", "12" is unchanged, and "" becomes
		// "0".
		if(startTime.length()<2){
			startTime="0"+startTime;
		}
		return startTime;
	}
}
