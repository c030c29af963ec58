/*
 * Wraps the trimmed reply text in a CheckEval whose check is 1, and returns null for exactly empty
 * text. The check value is what distinguishes this result from the evaluation-name parser's.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CheckEval;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 获取一个老师的评价状态
 *
 */
public class GetTeacherSelfStatusParser implements IParser{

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
			eval.setCheck(1);//评价状态
			return eval;
		}
		
	}
	
}
