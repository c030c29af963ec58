/*
 * Wraps the trimmed reply text in a CheckEval whose check is 0, and returns null for an exactly
 * empty reply. A reply of only spaces is not empty, so it produces a CheckEval holding "".
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CheckEval;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetTeacherSelfEvalNameParser implements IParser {

	@Override
	public Object parse(Object jsondata) {
		Log.i("parser", jsondata.toString());
		
		if(jsondata.toString().equals("")){
			 return null;
		}
		else{
			String s = jsondata.toString().trim(); 
			CheckEval eval = new CheckEval();
			eval.setData(s);
			eval.setCheck(0);//评价名
			return eval;
		}
		
	}
	
}
