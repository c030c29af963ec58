/*
 * Builds time-based strings: getName gives yyyyMMdd, an underscore and the millisecond clock
 * without its first four digits, and notifyID joins the two-digit day with the clock digits after
 * the tenth.
 */
package com.pellalia.util;

import java.util.Calendar;

/**返回当前时间戳及随机数
 */
public class GetFileName {

	public static String getName() {
		Calendar calendar = Calendar.getInstance();
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH)+1);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		month = keep2(month);
		day = keep2(day);
		String date = year + month + day;
		String clockDigits = String.valueOf(System.currentTimeMillis()).substring(4);
		return date + "_"+ clockDigits;
	}
	
	/**
	 * Pads one character with a leading zero, e.g. 7 becomes 07.
	 */
	public static String keep2(String value){
		if(value.length() < 2)
			return 0 + value;
		else 
			return value;
	}
	
	public static Integer notifyID() {
		Calendar calendar = Calendar.getInstance();
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		day = keep2(day);
		String clockDigits = String.valueOf(System.currentTimeMillis()).substring(10);
		return Integer.parseInt(day + clockDigits);
	}
	
}
