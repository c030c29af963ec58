/*
 * Builds a list of TeacherEval from NewDataSet.ds, which may be one object or an array, using the
 * same keys as the center parser (IndicatorName1, IndicatorID, IndicatorName, score, defaultscore,
 * fullscore, lowscore). It fails more softly than that parser: a JSONException is printed rather
 * than turned into an error code. Whatever records were added before the failure are still
 * returned. The result is always a List, possibly empty, whenever parse returns normally.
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
 * 解析 获取一个老师两个id中的老师的全校的评价1和类型
 */
public class GetTeaEva_EvaTeacherEachParser implements IParser{

@Override
public Object parse(Object jsondata) {
	List<TeacherEval> teacherEvals = new ArrayList<TeacherEval>();
	// A null reply skips parsing and yields an empty list rather than null.
	if(jsondata!=null){
		Log.e("parserdddd", jsondata.toString());
		try {
			JSONObject js = new JSONObject(jsondata.toString());
			js = js.getJSONObject("NewDataSet");
			if (js.get("ds") instanceof JSONObject) {//如果是object
				JSONObject item = js.getJSONObject("ds");
				TeacherEval eval = new TeacherEval();
				int count= item.length();//有几个键值
				eval.setParentName(item.getString("IndicatorName1"));
				eval.setIndicatorId(item.getString("IndicatorID"));//标记id
				eval.setIndicatorName(item.getString("IndicatorName"));//标记名
				eval.setScore(item.getString("score"));//评价结果星个数
				eval.setDefaultScore(item.getString("defaultscore"));
				eval.setFullScore(item.getString("fullscore"));//满分
				eval.setLowScore(item.getString("lowscore"));
				teacherEvals.add(eval);
			}
			// Each array element must be an object carrying all seven keys; a missing key stops
			// the loop at that element.
			if (js.get("ds") instanceof JSONArray) {// 是数组
				JSONArray array = js.getJSONArray("ds");
				for (int i = 0; i < array.length(); i++) {
					js = array.getJSONObject(i);
					TeacherEval eval = new TeacherEval();//存放一条信息
					int count= js.length();//有几个键值
					eval.setParentName(js.getString("IndicatorName1"));
					eval.setIndicatorId(js.getString("IndicatorID"));//标记id
					eval.setIndicatorName(js.getString("IndicatorName"));//标记名
					eval.setScore(js.getString("score"));//评价结果星个数
					eval.setDefaultScore(js.getString("defaultscore"));
					eval.setFullScore(js.getString("fullscore"));//满分
					eval.setLowScore(js.getString("lowscore"));
					teacherEvals.add(eval);
				}//for
			}// 是array
		}catch( JSONException e) {
			// Records added before the failure remain. For example, a bad third element out of
			// five returns a list holding the first two.
			e.printStackTrace();
		}
	}
	
	// This list is also returned empty when ds is neither an object nor an array.
	return teacherEvals;
}

}
