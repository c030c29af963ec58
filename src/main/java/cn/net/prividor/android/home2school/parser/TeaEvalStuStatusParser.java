/*
 * Wraps the trimmed reply in a CheckEval with check set to 1, and gives null for empty text. The
 * empty test runs before trimming, so "  " yields a CheckEval whose data is "".
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CheckEval;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 小学评价状态
 */
public class TeaEvalStuStatusParser implements IParser {

	@Override
	public Object parse(Object stringOrJSON) {
		Log.e("小学评价状态", stringOrJSON.toString()+"             null");
		CheckEval check = null;
		if("".equals(stringOrJSON.toString())){
			return check;
		}else{
			String str=stringOrJSON.toString().trim();
			check=new CheckEval();
			check.setData(str);
			check.setCheck(1);
		}
		return check;
	}

}
