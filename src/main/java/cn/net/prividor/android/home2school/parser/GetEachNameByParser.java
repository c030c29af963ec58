/*
 * Wraps the trimmed response text, without any JSON parsing, in a CheckEval whose check flag is 0.
 * An empty response still yields an object, holding empty data.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CheckEval;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 将返回内容包装为未选中的CheckEval
 *
 */
public class GetEachNameByParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.i("GetEachNameByParserParser",response.toString());
		String data = response.toString().trim();		
		CheckEval checkEval = new CheckEval();
		checkEval.setData(data);
		checkEval.setCheck(0);
		return checkEval;
	}

}
