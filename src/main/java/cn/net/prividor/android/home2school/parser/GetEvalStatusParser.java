/*
 * Wraps the trimmed response in a CheckEval marked with check 1, or returns null when the response
 * is exactly empty. A whitespace-only response is not caught and becomes a CheckEval with empty
 * data.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CheckEval;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析评价状态
 *
 */
public class GetEvalStatusParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.e("小学评价状态", response.toString()+"             null");
		
		
		if (response.toString().equals("")) {
			return null;
		} else {
			String s=response.toString().trim();
			CheckEval entity = new CheckEval();
			entity.setData(s);
			entity.setCheck(1);
			return entity;
		}
	}

}
