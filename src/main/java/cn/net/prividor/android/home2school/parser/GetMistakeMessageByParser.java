/*
 * Logs the raw reply under a fixed tag and always returns null, so callers get no parsed data.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetMistakeMessageByParser  implements IParser{

	@Override
	public Object parse(Object returnValue) {
		Log.i("GetWorkGradeList返回Json为", "看下面，看下面，看下面，看下面");
		Log.i("GetWorkGradeList返回Json为",returnValue.toString());
		return null;
	}
	
}
