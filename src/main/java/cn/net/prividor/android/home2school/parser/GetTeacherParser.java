/*
 * Builds a list of Teacher id/name pairs from NewDataSet.ds, where ds is a single object or an
 * array. The keys are TeacherSysId and TeacherName. An empty reply returns null. A JSONException,
 * such as a missing key, is printed, and the teachers added before it are returned.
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
 * 获取老师的id和姓名
 */
public class GetTeacherParser implements IParser{

@Override
public Object parse(Object jsondata) {
	Log.i("GetWorkClassListParser返回json",jsondata.toString());
	List<Teacher> teachers = null;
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
				Teacher t = new Teacher();
				// The key is TeacherSysId with a lower-case d; org.json is case-sensitive, so a
				// record keyed TeacherSysID throws here.
				t.setTeacherSysId(item.getString("TeacherSysId"));
				t.setTeacherName(item.getString("TeacherName"));
				teachers.add(t);
			}
			if (js.get("ds") instanceof JSONArray) {// 是数组
				JSONArray array = js.getJSONArray("ds");
				for (int i = 0; i < array.length(); i++) {
					js = array.getJSONObject(i);
					Teacher t = new Teacher();
					t.setTeacherSysId(js.getString("TeacherSysId"));
					t.setTeacherName(js.getString("TeacherName"));
					teachers.add(t);
				}
			}// 是array
		}catch( JSONException e) {
			e.printStackTrace();
		}
	}
	// This list comes back empty if ds is neither an object nor an array.
	return teachers;
}

}
