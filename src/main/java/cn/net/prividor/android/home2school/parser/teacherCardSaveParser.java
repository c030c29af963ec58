/*
 * Logs the raw response and returns the same object unchanged, so no parsing takes place here.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 返回教师保存卡片的json解析类
 * 
 */
public class teacherCardSaveParser implements IParser {

	@Override
	public Object parse(Object stringOrJSON) {
		Log.e("teacherCardSaveParser返回获取的json",
				stringOrJSON.toString() + "        null");
		return stringOrJSON;
	}
}
