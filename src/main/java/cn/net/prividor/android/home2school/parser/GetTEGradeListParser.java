/*
 * Parses a teacher's grade list for the self-evaluation feature from NewDataSet.ds, which may be
 * one object or an array, into Grade items read from gradeId and gradename. A reply of -2 is
 * logged and returned as it came in. Any other reply is replaced by the list, which is returned
 * even after a JSON error.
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

/**
 *教师获取自评要素年级列表解析 
 */
public class GetTEGradeListParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		Log.w("返回获取的年级json", jsonData.toString());
		if("-2".equals(jsonData+"")){
			Log.e("自评要素列表返回了-2", "自评要素列表返回了-2");
		}else{
			List<Grade> list=new ArrayList<Grade>();
			try {
				JSONObject j = new JSONObject(jsonData.toString());
				j = j.getJSONObject("NewDataSet");
				if (j.get("ds") instanceof JSONObject) {
					 JSONObject jo = j.getJSONObject("ds");
					 Grade grade=new Grade();
					 // get(...).toString() accepts a number as well as a string, so an id sent as
					 // 5 becomes "5".
					 grade.setGradeId(jo.get("gradeId").toString());
					 grade.setGradeName(jo.get("gradename").toString());
					 list.add(grade);
				 }
				if (j.get("ds") instanceof JSONArray) {
					JSONArray ja = j.getJSONArray("ds");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						Log.i("返回的年级ID", jo.get("gradeId").toString());
						Grade grade=new Grade();
						 grade.setGradeId(jo.get("gradeId").toString());
						 grade.setGradeName(jo.get("gradename").toString());
						 list.add(grade);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after the catch, so a reply that is not a JSON object, such as plain text,
			// yields an empty list rather than the original reply.
			jsonData=list;
		}
		return jsonData;
	}

}
