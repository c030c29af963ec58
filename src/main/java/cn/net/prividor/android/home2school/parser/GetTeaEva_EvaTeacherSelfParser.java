/*
 * Parses a teacher's self-evaluation reply into TeacherEval records from NewDataSet.ds, which may
 * be a single object or an array. The reply is handled in three ways: empty text returns null, the
 * exact text "-2" is passed back as the String "-2", and anything else is parsed into a list. This
 * parser reads ParentName, Score and FullScore plus lowscore, and sets no default score. A
 * JSONException is printed, and the records parsed so far are still returned.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.TeacherEval;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 获取一个老师的评价和老师的评价项目
 *
 */
public class GetTeaEva_EvaTeacherSelfParser implements IParser{

@Override
public Object parse(Object jsondata) {
	Log.i("parserdddd", jsondata.toString());
	List<TeacherEval> teacherevals = null;
	// Empty text gives null, while a reply with a malformed dataset gives a list, so callers see
	// null, a String or a List.
	if("".equals(jsondata.toString())){
		 return null;
	}
	else if("-2".equals(""+jsondata)){
		return "-2";
	}
	else{
		 teacherevals = new ArrayList<TeacherEval>();
			try {
				JSONObject js = new JSONObject(jsondata.toString());
				js = js.getJSONObject("NewDataSet");
				if (js.get("ds") instanceof JSONObject) {//如果是object
					JSONObject item = js.getJSONObject("ds");
					TeacherEval eval = new TeacherEval();
					// These keys are capitalised, unlike the evaluation parsers above, while
					// lowscore stays lower case. org.json lookups are case-sensitive.
					eval.setParentName(item.getString("ParentName"));
					eval.setIndicatorId(item.getString("IndicatorID"));//标记id
					eval.setIndicatorName(item.getString("IndicatorName"));//标记名
					eval.setScore(item.getString("Score"));//评价结果星个数
					eval.setFullScore(item.getString("FullScore"));//满分
					eval.setLowScore(item.getString("lowscore"));
					teacherevals.add(eval);
				}
				if (js.get("ds") instanceof JSONArray) {// 是数组
					JSONArray array = js.getJSONArray("ds");
					for (int i = 0; i < array.length(); i++) {
						// js is reused for each element; NewDataSet is not read again once the
						// array is fetched.
						js = array.getJSONObject(i);
						TeacherEval eval = new TeacherEval();
						eval.setParentName(js.getString("ParentName"));
						eval.setIndicatorId(js.getString("IndicatorID"));//标记id
						eval.setIndicatorName(js.getString("IndicatorName"));//标记名
						eval.setScore(js.getString("Score"));//评价结果星个数
						eval.setFullScore(js.getString("FullScore")); //满分
						eval.setLowScore(js.getString("lowscore"));
						teacherevals.add(eval);
					}

				}// 是array
			} catch (JSONException e) {
				// Keeps the records added before the failing one; for example, an error in the
				// second of three elements returns one record.
				e.printStackTrace();
			}

		// Logs the final count, which is 0 when ds was neither an object nor an array.
		Log.e("出自评解析类，返回集合长度", teacherevals.size()+"******************");

		 return teacherevals;
	}
	}
}
