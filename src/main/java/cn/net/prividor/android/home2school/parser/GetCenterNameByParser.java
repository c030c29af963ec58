/*
 * Stores the trimmed reply text, unparsed, in a CheckEval with check set to 0, where
 * GetCenterStatusParser sets 1.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CheckEval;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetCenterNameByParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		Log.i("parser", jsonData.toString());
		String json = jsonData.toString().trim();
		CheckEval checkEval = new CheckEval();
		checkEval.setData(json);
		checkEval.setCheck(0);
		return checkEval;
	}

}
