/*
 * Logs the reply for a teacher's comments and returns null for every input; a null input throws at
 * toString.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class StuLookCommentParser implements IParser{

	@Override
	public Object parse(Object stringOrJSON) {
		Log.i("获取教师评语json", stringOrJSON.toString()
				
				);
		return null;
	}

}
