/*
 * Reads one evaluation's id and name from NewDataSet.ds into an EvalName. Each field takes the
 * camel-case key, else the upper-case one.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.EvalName;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 教师评价学生的评价名称
 */
public class TeaEvalStuNameParser implements IParser {

	@Override
	public Object parse(Object stringOrJSON) {
		Log.e("教师评价学生——评价名称", "看下面，看下面，看下面");
		Log.e("教师评价学生——评价名称", stringOrJSON.toString()+"      null");
		EvalName eval=new EvalName();
		try {
			JSONObject json=new JSONObject(stringOrJSON.toString());
			JSONObject dataSet=json.getJSONObject("NewDataSet");
			// getJSONObject throws when ds is an array, so a reply with several rows also yields
			// "-3".
			JSONObject js=dataSet.getJSONObject("ds");
			if(js.has("EvalID")){
				eval.setEvalId(js.getString("EvalID"));
			}else{
				eval.setEvalId(js.getString("EVALID"));
			}
			if(js.has("EvalName")){
				eval.setEvalName(js.getString("EvalName"));
			}else{
				eval.setEvalName(js.getString("EVALNAME"));
			}
		} catch (JSONException e) {
			// The caller gets the string "-3" instead of an EvalName. This covers bad JSON and a
			// missing id or name under both spellings.
			return "-3";
		}
		return eval;
	}

}
