/*
 * Parses a homework list response into Homework objects, one per row of the ds entry under
 * NewDataSet; ds may be a single object or an array. Each field comes from a camelCase key or,
 * failing that, from an upper-case key that may have a different name (FinishTime or ENDDATE,
 * Title or HOMEWORKTITLE, WorkID or HOMEWORKID). Empty input returns null. A parse error stops the
 * work and returns the rows added before it.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Homework;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetHomeworkListParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		Log.e("教师作业列表json", "看下面，看下面，看下面，看下面");
		Log.e("教师作业列表json", jsonData.toString());
		if (jsonData.toString().equals("")) {
			return null;
		}
		List<Homework> works = new ArrayList<Homework>();
		JSONObject jsonDataSet;
		try {
			jsonDataSet = new JSONObject(jsonData.toString())
					.getJSONObject("NewDataSet");
			if (jsonDataSet.get("ds") instanceof JSONObject) {
				JSONObject jsonObj = jsonDataSet.getJSONObject("ds");
				Homework h = new Homework();
				// Course name is the only optional field and becomes an empty string when absent.
				// Every other field needs one of its two keys, because getString on a missing
				// fallback key throws.
				if (jsonObj.has("CourseName")) {
					h.setCourseName(jsonObj.getString("CourseName"));
				} else {
					h.setCourseName("");
				}
				if (jsonObj.has("FinishTime")) {
					h.setFinishTime(jsonObj.getString("FinishTime"));
				}else{
					// A throw here skips works.add, so a row lacking both keys is dropped, and so
					// are all rows after it.
					h.setFinishTime(jsonObj.getString("ENDDATE"));
				}
				if (jsonObj.has("SendTime")) {
					h.setSendTime(jsonObj.getString("SendTime"));
				} else {
					h.setSendTime(jsonObj.getString("SENDTIME"));
				}
				if (jsonObj.has("Title")) {
					h.setTitle(jsonObj.getString("Title"));
				} else {
					h.setTitle(jsonObj.getString("HOMEWORKTITLE"));
				}
				if (jsonObj.has("TrueName")) {
					h.setTrueName(jsonObj.getString("TrueName"));
				} else {
					h.setTrueName(jsonObj.getString("TRUENAME"));
				}
				if (jsonObj.has("UserID")) {
					h.setUserId(jsonObj.getString("UserID"));
				} else {
					h.setUserId(jsonObj.getString("USERID"));
				}
				if (jsonObj.has("WorkID")) {
					h.setWorkId(jsonObj.getString("WorkID"));
				} else {
					h.setWorkId(jsonObj.getString("HOMEWORKID"));
				}
				works.add(h);
			}

			// Both instanceof checks run, but ds can match at most one of them. Any other type,
			// such as a string, leaves the list empty.
			if (jsonDataSet.get("ds") instanceof JSONArray) {
				JSONArray jsonArr = jsonDataSet.getJSONArray("ds");
				// The logged length is the number of rows the loop will attempt.
				Log.i("返回的json中有条数为", jsonArr.length() + "");
				for (int x = 0; x < jsonArr.length(); x++) {
					JSONObject jsonObj = jsonArr.getJSONObject(x);
					Homework h = new Homework();

					if (jsonObj.has("CourseName")) {
						h.setCourseName(jsonObj.getString("CourseName"));
					} else {
						h.setCourseName("");
					}
					if (jsonObj.has("FinishTime")) {
						h.setFinishTime(jsonObj.getString("FinishTime"));
					} else {
						h.setFinishTime(jsonObj.getString("ENDDATE"));
					}
					if (jsonObj.has("SendTime")) {
						h.setSendTime(jsonObj.getString("SendTime"));
					} else {
						h.setSendTime(jsonObj.getString("SENDTIME"));
					}
					if (jsonObj.has("Title")) {
						h.setTitle(jsonObj.getString("Title"));
					} else {
						h.setTitle(jsonObj.getString("HOMEWORKTITLE"));
					}
					if (jsonObj.has("TrueName")) {
						h.setTrueName(jsonObj.getString("TrueName"));
					} else {
						h.setTrueName(jsonObj.getString("TRUENAME"));
					}
					if (jsonObj.has("UserID")) {
						h.setUserId(jsonObj.getString("UserID"));
					} else {
						h.setUserId(jsonObj.getString("USERID"));
					}

					if (jsonObj.has("WorkID")) {
						h.setWorkId(jsonObj.getString("WorkID"));
					} else {
						h.setWorkId(jsonObj.getString("HOMEWORKID"));
					}
					works.add(h);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return works;
	}

}
