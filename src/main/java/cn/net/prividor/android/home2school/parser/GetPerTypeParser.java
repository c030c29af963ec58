/*
 * Passes the permission-type reply through unchanged as a String, or returns null when the reply
 * is empty.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 * 获取权限类型解析
 */
public class GetPerTypeParser implements IParser {
	private String result="-1";
	@Override
	public Object parse(Object jsonData) {
		if(jsonData.toString().equals("")){//判断返回是否为空，如果是空的返回null
			return null;
		}else{
			result=(String) jsonData;
		}
		return result;
	}

}
