/*
 * Builds a list of Grade objects from the ds entry of NewDataSet, reading only the grade id and
 * name. ds may be one object or an array, and keys are accepted in lower or upper case. Parse
 * errors are logged and the grades built so far are returned, so bad input gives an empty list
 * rather than null.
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

public class GetGradeListParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		Log.i("GetGradeList返回获取的年级json", jsonData.toString() + "        null");

		List<Grade> list = new ArrayList<Grade>();
		JSONObject json;
		try {
			json = new JSONObject(jsonData.toString())
					.getJSONObject("NewDataSet");
			// A missing NewDataSet or ds throws JSONException, which yields an empty list.
			if (json.get("ds") instanceof JSONObject) {
				JSONObject jsonObj = json.getJSONObject("ds");

				Grade grade = new Grade();
				// The two spellings are checked independently, so when a row has both gradeid and
				// GRADEID the upper-case value overwrites the lower-case one. get(...).toString()
				// also accepts numbers, so 7 becomes "7".
				if (jsonObj.has("gradeid")) {
					grade.setGradeId(jsonObj.get("gradeid").toString());
				}
				if (jsonObj.has("GRADEID")) {
					grade.setGradeId(jsonObj.get("GRADEID").toString());
				}

				if (jsonObj.has("gradename")) {
					grade.setGradeName(jsonObj.get("gradename").toString());
				}
				if (jsonObj.has("GRADENAME")) {
					grade.setGradeName(jsonObj.get("GRADENAME").toString());
				}

				list.add(grade);
			}
			if (json.get("ds") instanceof JSONArray) {
				JSONArray jsonArr = json.getJSONArray("ds");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);

					Grade grade = new Grade();
					if (jsonObj.has("gradeid")) {
						grade.setGradeId(jsonObj.get("gradeid").toString());
					}
					if (jsonObj.has("GRADEID")) {
						grade.setGradeId(jsonObj.get("GRADEID").toString());
					}
					if (jsonObj.has("gradename")) {
						grade.setGradeName(jsonObj.get("gradename").toString());
					}
					if (jsonObj.has("GRADENAME")) {
						grade.setGradeName(jsonObj.get("GRADENAME").toString());
					}

					list.add(grade);
				}

				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
