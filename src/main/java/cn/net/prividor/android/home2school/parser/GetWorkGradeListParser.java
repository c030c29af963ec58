/*
 * Builds a list of Grade from NewDataSet.ds, which may be one object or an array, after logging
 * the raw response. The creation year is optional and defaults to "", while grade id, grade name
 * and order id are required in lower or upper case. Empty text returns null; a JSON error returns
 * the grades added before it.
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

public class GetWorkGradeListParser implements IParser {
	@Override
	public Object parse(Object data) {
		Log.i("GetWorkGradeList返回Json为", "看下面，看下面，看下面，看下面");
		Log.i("GetWorkGradeList返回Json为", data.toString());
		List<Grade> gadeList = null;
		if (!data.toString().equals("")) {
			gadeList = new ArrayList<Grade>();
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(data.toString());
				JSONObject jsonObj2 = jsonObj.getJSONObject("NewDataSet");

				// get throws when "ds" is missing, leaving an empty list.
				if (jsonObj2.get("ds") instanceof JSONObject) {
					JSONObject jsonObj3 = jsonObj2.getJSONObject("ds");
					Grade gr = new Grade();

					// Only the lower-case key is checked here, with no upper-case fallback; a
					// missing year becomes "" instead of throwing.
					if (jsonObj3.has("createyear")) {
						gr.setCreateYear(jsonObj3.getString("createyear"));
					} else {
						gr.setCreateYear("");
					}

					// A missing id, name or order id in both spellings throws and stops the loop,
					// so later grades are dropped.
					if (jsonObj3.has("gradeid")) {
						gr.setGradeId(jsonObj3.getString("gradeid"));
					} else {
						gr.setGradeId(jsonObj3.getString("GRADEID"));
					}
					if (jsonObj3.has("gradename")) {
						gr.setGradeName(jsonObj3.getString("gradename"));
					} else {
						gr.setGradeName(jsonObj3.getString("GRADENAME"));
					}
					if (jsonObj3.has("orderid")) {
						gr.setOrderId(jsonObj3.getString("orderid"));
					} else {
						gr.setOrderId(jsonObj3.getString("ORDERID"));
					}
					gadeList.add(gr);
				}

				// Independent of the object check; a "ds" of another type returns the empty list.
				if (jsonObj2.get("ds") instanceof JSONArray) {
					JSONArray jsonArr = jsonObj2.getJSONArray("ds");
					for (int x = 0; x < jsonArr.length(); x++) {
						JSONObject jsonObj3 = jsonArr.getJSONObject(x);
						Grade gr = new Grade();

						if (jsonObj3.has("createyear")) {
							gr.setCreateYear(jsonObj3.getString("createyear"));
						} else {
							gr.setCreateYear("");
						}

						if (jsonObj3.has("gradeid")) {
							gr.setGradeId(jsonObj3.getString("gradeid"));
						} else {
							gr.setGradeId(jsonObj3.getString("GRADEID"));
						}
						if (jsonObj3.has("gradename")) {
							gr.setGradeName(jsonObj3.getString("gradename"));
						} else {
							gr.setGradeName(jsonObj3.getString("GRADENAME"));
						}
						if (jsonObj3.has("orderid")) {
							gr.setOrderId(jsonObj3.getString("orderid"));
						} else {
							gr.setOrderId(jsonObj3.getString("ORDERID"));
						}
						gadeList.add(gr);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gadeList;
	}
}
