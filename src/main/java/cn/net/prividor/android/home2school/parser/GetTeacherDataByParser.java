/*
 * Builds a list of Teacher (name and system id) from NewDataSet.ds, which may be one object or an
 * array of objects. Each record's name comes from TeacherName or else TEACHERNAME. Its id comes
 * from TeacherSysID or else TEACHERID. An empty reply returns null instead of a list. A
 * JSONException is printed, and the teachers added so far are returned.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Teacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析  根据条件取得教师列表
 *
 */

public class GetTeacherDataByParser implements IParser{

	@Override
	public Object parse(Object jsondata) {
		Log.i("教师列表根据条件json","看下面，看下面，看下面，看下面");
		Log.i("教师列表根据条件json", jsondata.toString());

		List<Teacher> teachers = null;
		// Only exactly empty text returns null; whitespace goes on to JSON parsing and fails
		// there, giving an empty list.
		if(jsondata.toString().equals("")){
			return null;
			
		}else{
			teachers = new ArrayList<Teacher>();
			JSONObject js;
			try {
				js = new JSONObject(jsondata.toString());
				js = js.getJSONObject("NewDataSet");
				if (js.get("ds") instanceof JSONObject) {//如果是object
					JSONObject item = js.getJSONObject("ds");
					Teacher teacher = new Teacher();
					// The fallback key is read with getString. A record with neither spelling
					// throws, which stops parsing while keeping earlier teachers.
					if(item.has("TeacherName")){
						teacher.setTeacherName(item.getString("TeacherName"));
						}else{
							teacher.setTeacherName( item.getString("TEACHERNAME"));
						}
						if(item.has("TeacherSysID")){
							teacher.setTeacherSysId(item.getString("TeacherSysID"));
						}else{
							teacher.setTeacherSysId(item.getString("TEACHERID"));
						}
					teachers.add(teacher);
				}

				if (js.get("ds") instanceof JSONArray) {// 是数组
					JSONArray array = js.getJSONArray("ds");
					for (int i = 0; i < array.length(); i++) {
						// js is reused for each element once the array has been fetched.
						js = array.getJSONObject(i);
						Teacher teacher = new Teacher();
						if(js.has("TeacherName")){
						teacher.setTeacherName(js.getString("TeacherName"));
						}else{
							teacher.setTeacherName( js.getString("TEACHERNAME"));
						}
						if(js.has("TeacherSysID")){
							teacher.setTeacherSysId(js.getString("TeacherSysID"));
						}else{
							teacher.setTeacherSysId(js.getString("TEACHERID"));
						}
						teachers.add(teacher);
					}
				}// 是array

			} catch (JSONException e) {
				// Teachers added before the failing record are still in the returned list.
				e.printStackTrace();
			}
		}
	return teachers;
	}

}
