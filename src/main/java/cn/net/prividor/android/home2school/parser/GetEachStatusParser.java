/*
 * Picks the result type from the trimmed response. Text containing "没有" is returned as the trimmed
 * String itself; any other text is wrapped in a CheckEval with check set to 1.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CheckEval;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析互评状态，内容含“没有”时直接返回字符串
 *
 */
public class GetEachStatusParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.i("GetEachStatusParser",response.toString());
		int pos=response.toString().trim().indexOf("没有");
		// Callers must test the result type, since it is either a String or a CheckEval.
		if(pos==-1)
		{
		String data = response.toString().trim();		
		CheckEval checkEval = new CheckEval();
		checkEval.setData(data);
		checkEval.setCheck(1);
		return checkEval;
		}
		return response.toString().trim();
	}

}
