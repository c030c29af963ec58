/*
 * Parses nothing: returns a two-item list holding the fixed tag "GetUserTrueName" followed by the
 * response text unchanged.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetUserTrueNameParser implements IParser
{
	@Override
	public Object parse(Object data)
	{
		List<String> userTrueNameList=null;
		Log.i("系统提示:", data.toString());

		userTrueNameList=new ArrayList<String>();
		
		userTrueNameList.add("GetUserTrueName");
		userTrueNameList.add(data.toString());
		
		return userTrueNameList;
	}
}
