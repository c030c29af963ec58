/*
 * Logs the reply and returns its string form unchanged, so callers get the raw class name text.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 获取班级名称的解析类，直接返回原始字符串
 */
public class GetClassNameByParser implements IParser{

	@Override
	public Object parse(Object obj) {
		Log.e("GetClassNameBy",obj.toString()+"    "+"****null");
		return obj.toString();
	}
	
	
	
}
