/*
 * Turns a grade-list response into Grade objects, reading CreateYear, GradeID and GradeName from
 * each Table1 row under NewDataSet. Table1 may be a single object or an array. Empty input gives
 * null, while a parse error gives the list built so far.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Grade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetGradeListByPerParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		Log.i("GetGradeListByPer返回json", "看下面，看下面，看下面，看下面");
		Log.i("GetGradeListByPer返回json", jsonData.toString());
		// Only an exactly empty string returns null. Whitespace-only input goes on to the JSON
		// parser, throws, and yields an empty list.
		if (jsonData.toString().equals("")) {
			return null;
		}
		List<Grade> list = new ArrayList<Grade>();
		JSONObject json;
		try {
			json = new JSONObject(jsonData.toString())
					.getJSONObject("NewDataSet");
			// get throws if Table1 is absent, so that case ends in the catch with an empty list.
			// All three keys are required, and one missing key aborts the remaining rows.
			if (json.get("Table1") instanceof JSONObject) {
				JSONObject jsonObj = json.getJSONObject("Table1");

				Grade gr = new Grade();
				gr.setCreateYear(jsonObj.getString("CreateYear"));
				gr.setGradeId(jsonObj.getString("GradeID"));
				gr.setGradeName(jsonObj.getString("GradeName"));

				list.add(gr);
			}
			if (json.get("Table1") instanceof JSONArray) {
				JSONArray jsonArr = json.getJSONArray("Table1");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);

					Grade gr = new Grade();
					gr.setCreateYear(jsonObj.getString("CreateYear"));
					gr.setGradeId(jsonObj.getString("GradeID"));
					gr.setGradeName(jsonObj.getString("GradeName"));

					list.add(gr);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
