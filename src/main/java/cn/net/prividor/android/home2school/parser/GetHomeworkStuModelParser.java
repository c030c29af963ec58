/*
 * Reads a single homework record into a HomeworkContent from the object at NewDataSet.ds. Every
 * field must be present under one fixed spelling: camelCase, except truename, which is lower case.
 * There are no upper-case alternatives and no defaults.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.HomeworkContent;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetHomeworkStuModelParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		// The empty check comes before the logging, so empty responses are never logged.
		if (jsonData.toString().equals("")) {
			return null;
		}
		Log.i("查看单条作业信息返回json为", "看下面，看下面，看下面，看下面，看下面，看下面，看下面，");
		Log.i("查看单条作业信息返回json为", jsonData.toString());
		HomeworkContent hwContent = new HomeworkContent();
		try {
			// A missing key throws and is caught, and null is returned instead of a partial
			// object.
			JSONObject json = new JSONObject(jsonData.toString())
					.getJSONObject("NewDataSet");
			// getJSONObject throws when ds is an array, so a multi-row response also yields null.
			JSONObject jsonObj = json.getJSONObject("ds");

			hwContent.setClassID(jsonObj.getString("ClassID"));
			hwContent.setCourseID(jsonObj.getString("CourseID"));
			hwContent.setCourseName(jsonObj.getString("CourseName"));
			hwContent.setFinishTime(jsonObj.getString("FinishTime"));
			hwContent.setRemark(jsonObj.getString("Remark"));
			hwContent.setSendTime(jsonObj.getString("SendTime"));
			hwContent.setSendUser(jsonObj.getString("SendUser"));
			hwContent.setTermID(jsonObj.getString("TermID"));
			hwContent.setTitle(jsonObj.getString("Title"));
			hwContent.setTureName(jsonObj.getString("truename"));
			hwContent.setWorkID(jsonObj.getString("WorkID"));

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return hwContent;
	}

}
