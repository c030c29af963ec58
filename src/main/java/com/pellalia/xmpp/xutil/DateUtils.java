/*
 * Formats the current time, to the second, in the device's default time zone.
 */
package com.pellalia.xmpp.xutil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class DateUtils {

	/** 当前系统时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getSystemTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
