/*
 * Logs the response text and always returns null, so callers get no parsed result from this
 * parser.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * SelStudentScore接口的解析器
 */
public class SelStudentScoreParser implements IParser
{
	@Override
	public Object parse(Object data)
	{
		Log.e("ddddddddddddddddddddddddddd", data.toString()+"             null");

		return null;
	}
}
