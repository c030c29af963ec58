/*
 * Turns a JSON reply whose NewDataSet.ds holds either one record or an array of records into a
 * list of TeacherEval, one per record. Each record supplies the indicator id, indicator name,
 * parent name (from IndicatorName1) and the score, default score, full score and low score
 * strings. parse keeps no state between calls. On any JSONException, such as a missing key, parse
 * returns the String "-3" instead of a list, so callers must check the returned type.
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
public class GetTeaEva_EvaTeacherCenterParser implements IParser{

	@Override
	public Object parse(Object jsondata) {
		Log.i("parserdddd", jsondata.toString());
		List<TeacherEval> teacherevals = new ArrayList<TeacherEval>();
		try {
			JSONObject js = new JSONObject(jsondata.toString());
			js = js.getJSONObject("NewDataSet");
			// A single object under ds becomes a one-element list. Because it is not also an
			// array, the second branch is skipped.
			if (js.get("ds") instanceof JSONObject) {//如果是object
				JSONObject item = js.getJSONObject("ds");
				TeacherEval eval = new TeacherEval();
				eval.setParentName(item.getString("IndicatorName1"));
				eval.setIndicatorId(item.getString("IndicatorID"));//标记id
				eval.setIndicatorName(item.getString("IndicatorName"));//标记名
				eval.setScore(item.getString("score"));//评价结果星个数
				eval.setDefaultScore(item.getString("defaultscore"));
				eval.setFullScore(item.getString("fullscore"));//满分
				eval.setLowScore(item.getString("lowscore"));
				teacherevals.add(eval);
			}
			// js is reused for each element. This does not matter because NewDataSet is not read
			// again once the array has been fetched.
			if (js.get("ds") instanceof JSONArray) {// 是数组
				JSONArray array = js.getJSONArray("ds");
				for (int i = 0; i < array.length(); i++) {
					js = array.getJSONObject(i);
					TeacherEval eval = new TeacherEval();
					eval.setParentName(js.getString("IndicatorName1"));
					eval.setIndicatorId(js.getString("IndicatorID"));//标记id
					eval.setIndicatorName(js.getString("IndicatorName"));//标记名
					eval.setScore(js.getString("score"));//评价结果星个数
					eval.setDefaultScore(js.getString("defaultscore"));
					eval.setFullScore(js.getString("fullscore"));
					eval.setLowScore(js.getString("lowscore"));
					teacherevals.add(eval);
				}

			}// 是array
		} catch (JSONException e) {
			// Records parsed before the failure are discarded; the caller gets only "-3".
			return "-3";
		}
		// If ds is present but is neither an object nor an array, for example a plain string, the
		// list comes back empty.
		return teacherevals;
	}
	
}
