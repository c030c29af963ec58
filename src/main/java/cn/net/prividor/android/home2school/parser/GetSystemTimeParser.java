/*
 * Wraps the server's current-time reply in a two-item list: the fixed tag GetSystemTime first,
 * then the reply text unchanged.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 *获取系统当前时间
 */
public class GetSystemTimeParser implements IParser{

	@Override
	public Object parse(Object data) {
		//把后台返回的数据连同标识一起返回
		Log.i("系统提示:", data.toString());
		List<String> retData = new ArrayList<String>();
		retData.add("GetSystemTime");
		retData.add(data.toString());
		return retData;
	}
}
