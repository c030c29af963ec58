/*
 * Turns a student query reply into a list of Student items, each holding a system id and a name.
 * Records sit under NewDataSet.ds as one object or an array. The id comes from StudentSysID or,
 * when that key is absent, STUDENTID; the name comes from StudentName or else STUDENTNAME. An
 * empty reply returns null before anything is logged.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 *根据条件获取学生列表
 */
public class GetStudentDataByParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		List<Student> listStudent = null;
		if(jsonData.toString().equals("")){
			return null;
		}else{
			Log.i("获取学生列表根据条件返回json", "*****************************************");
			Log.i("获取学生列表根据条件返回json", jsonData.toString());
			listStudent = new ArrayList<Student>();
			try {
				JSONObject JsonObj = new JSONObject(jsonData.toString());
				JSONObject dataSet = JsonObj.getJSONObject("NewDataSet");
				if (dataSet.get("ds") instanceof JSONObject) {//判断得到一个list还是jsonArray
					JSONObject item = dataSet.getJSONObject("ds");
					Student student = new Student();
					
					if(item.has("StudentSysID")){
						student.setStudentSysId(item.getString("StudentSysID"));
					}else{
						// getString throws when STUDENTID is also missing, which ends parsing
						// through the catch below.
						student.setStudentSysId(item.getString("STUDENTID"));
					}
					
					if(item.has("StudentName")){
						student.setStudentName(item.getString("StudentName"));
					}else{
						student.setStudentName(item.getString("STUDENTNAME"));
					}
					
					listStudent.add(student);
				}
				if (dataSet.get("ds") instanceof JSONArray) {//判断得到一个list还是jsonArray
					JSONArray arrs = dataSet.getJSONArray("ds");
					
					for (int i = 0; i < arrs.length(); i++) {
						JSONObject item = arrs.getJSONObject(i);
						Student student = new Student();
						
						if(item.has("StudentSysID")){
							student.setStudentSysId(item.getString("StudentSysID"));
						}else{
							student.setStudentSysId(item.getString("STUDENTID"));
						}
						
						if(item.has("StudentName")){
							student.setStudentName(item.getString("StudentName"));
						}else{
							student.setStudentName(item.getString("STUDENTNAME"));
						}
						
						listStudent.add(student);
					}
				}

			} catch (JSONException e) {
				// Unlike the news-kind parser, the list is not reset here: a JSON error returns
				// the students read before it, or an empty list.
				e.printStackTrace();
			}
		}
		return listStudent;
	}

}
