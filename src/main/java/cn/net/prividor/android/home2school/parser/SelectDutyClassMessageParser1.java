/*
 * Turns the server reply about a duty class's discipline records into a List of Mistake, or wraps
 * a status code in an Entity. Null or empty input gives null. The codes "-1", "-2", "-5", "-7" and
 * "-8" come back as an Entity whose data is the code itself. "-3" comes back as "-3i". Any other
 * text is read as JSON whose NewDataSet.ds array holds one record per element, and a JSON failure
 * gives an Entity with data "-1i".
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.entity.Mistake;
import cn.net.prividor.android.home2school.utils.PingYinUtil;
import cn.net.prividor.android.home2school.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析值日班级的违纪条目，返回 Mistake 列表；状态码返回 Entity
 */
public class SelectDutyClassMessageParser1 implements IParser {

	@Override
	public Object parse(Object stringOrJSON) {
		Log.i("返回获取的年级json111", "" + stringOrJSON);
		// The null check comes first and short-circuits, so ""+null, which would be "null", is
		// never tested.
		if (null == stringOrJSON || "".equals("" + stringOrJSON)) {
			return null;
		}
		if ("-1".equals(stringOrJSON.toString())
				|| "-2".equals(stringOrJSON.toString())
				|| "-5".equals(stringOrJSON.toString())
				|| "-7".equals(stringOrJSON.toString())
				|| "-8".equals(stringOrJSON.toString())) {
			Log.e("返回的是状态", "*******************");
			Entity ee = new Entity();
			ee.setData(stringOrJSON.toString());
			return ee;
		} else if("-3".equals(stringOrJSON.toString())){
			Log.e("返回的是状态", "*******************");
			Entity ee = new Entity();
			// The "i" suffix is also used for the JSON failure ("-1i"), so a caller can tell that
			// failure apart from a plain "-1" sent by the server.
			ee.setData(stringOrJSON.toString() + "i");
			return ee;
		}else {
			List<Mistake> list = new ArrayList<Mistake>();
			try {
				JSONObject json = new JSONObject(stringOrJSON.toString());
				JSONObject js = json.getJSONObject("NewDataSet");// 相当于数据表，其中"ds"相当一个字段
				 // getJSONArray throws when ds is a single object rather than an array, so a
				 // one-row reply ends in the catch and returns "-1i".
				 JSONArray jsonArr = js.getJSONArray("ds");
					for (int x = 0; x < jsonArr.length(); x++) {
						JSONObject jsonObj = jsonArr.getJSONObject(x);
						Mistake m = new Mistake();
						// Each field tries the camel-case key first, then the upper-case key. If
						// both are absent the field stays unset, except StudentNo, which defaults
						// to " ", and jOrKType, which defaults to "".
						if (jsonObj.has("classes")) {
							m.setClasses(jsonObj.getString("classes"));
						} else if (jsonObj.has("CLASSES")) {
							m.setClasses(jsonObj.getString("CLASSES"));
						}
						if (jsonObj.has("mistaketype")) {
							m.setMistaketype(jsonObj.getString("mistaketype"));
						} else if (jsonObj.has("MISTAKETYPE")) {
							m.setMistaketype(jsonObj.getString("MISTAKETYPE"));
						}
						if (jsonObj.has("StudentName")) {
							
							String name = jsonObj.getString("StudentName");
							m.setStudentName(name);
							m.setPinYinName(PingYinUtil.getPingYin(name));
							// The initial is the first character of the pinyin head chars. An
							// empty result makes substring throw, and that exception is not a
							// JSONException, so the catch below does not handle it.
							m.setName(StringHelper.getPinYinHeadChar(name).substring(0, 1));
						} else if (jsonObj.has("STUDENTNAME")) {
							String name = jsonObj.getString("STUDENTNAME");
							
							m.setStudentName(name);
							m.setPinYinName(PingYinUtil.getPingYin(name));
							m.setName(StringHelper.getPinYinHeadChar(name).substring(0, 1));
						}
						if (jsonObj.has("inputuserid")) {
							m.setInputuserid(jsonObj.getString("inputuserid"));
						} else if (jsonObj.has("INPUTUSERID")) {
							m.setInputuserid(jsonObj.getString("INPUTUSERID"));
						}
						if (jsonObj.has("StudentNo")) {
							m.setStudentNo(jsonObj.getString("StudentNo"));
						} else if (jsonObj.has("STUDENTNO")) {
							m.setStudentNo(jsonObj.getString("STUDENTNO"));
						} else {
							m.setStudentNo(" ");
						}
						if (jsonObj.has("studentsysid")) {
							// The upper-case fallback for the student system id is STUDENTID, not
							// a spelling of studentsysid.
							m.setStudentsysid(jsonObj.getString("studentsysid"));
						} else if (jsonObj.has("STUDENTID")) {
							m.setStudentsysid(jsonObj.getString("STUDENTID"));
						}
						if (jsonObj.has("weekday")) {
							m.setWeekday(jsonObj.getString("weekday"));
						} else if (jsonObj.has("WEEKDAY")) {
							m.setWeekday(jsonObj.getString("WEEKDAY"));
						}
						if (jsonObj.has("checkdate")) {
							m.setCheckdate(jsonObj.getString("checkdate"));
						} else if (jsonObj.has("CHECKDATE")) {
							m.setCheckdate(jsonObj.getString("CHECKDATE"));
						}
						if (jsonObj.has("jOrKType")) {
							m.setjOrKType(jsonObj.getString("jOrKType"));
						} else if (jsonObj.has("JORKTYPE")) {
							m.setjOrKType(jsonObj.getString("JORKTYPE"));
						} else {
							m.setjOrKType("");
						}
						list.add(m);
					}
				return list;

			} catch (JSONException e) {
				e.printStackTrace();
				Log.i("*****************", "*****************");
				Log.w("*****************", "*****************");
				Log.e("***解析类错误***", "***********解析JSON错误***********");
				Log.w("*****************", "*****************");
				Log.i("*****************", "*****************");
				// For example, if ds is missing, getJSONObject or getJSONArray throws, no list is
				// returned, and the caller gets an Entity with data "-1i".
				Entity ee = new Entity();
				ee.setData("-1" + "i");
				return ee;
			}

		}

	}

}
