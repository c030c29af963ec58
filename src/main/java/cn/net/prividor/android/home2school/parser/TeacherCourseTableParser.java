/*
 * Reads a teacher's course table from NewDataSet.Table1 into a List of CourseTableByClass. Rows
 * are kept only by how many keys they have, and a parse error returns whatever rows were collected
 * before it.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CourseTableByClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 教师课表，返回课表列表
 */
public class TeacherCourseTableParser implements IParser{

	@Override
	public Object parse(Object stringOrJSON) {
		
		Log.i("教师端  我的课表返回Json", stringOrJSON.toString());
		List<CourseTableByClass> list=new ArrayList<CourseTableByClass>();
		try {
			JSONObject jso=new JSONObject(stringOrJSON.toString());
			JSONObject js=jso.getJSONObject("NewDataSet");
			// optJSONArray gives null when Table1 is a single object, so that object is wrapped in
			// a one-element array and both shapes share the loop.
			JSONArray jsonArr=js.optJSONArray("Table1");
			if(jsonArr==null){
				jsonArr=new JSONArray();
				jsonArr.put(js.getJSONObject("Table1"));
			}
			for(int x=0;x<jsonArr.length();x++){
				JSONObject jsonObj=jsonArr.getJSONObject(x);
				Log.i("jsonObj.length()", jsonObj.length()+"");
				// A row with exactly one key must be ClassNo. A row with two keys also stores
				// CourseClass as the course teacher. Rows with any other key count are skipped.
				if(jsonObj.length()==1){
					CourseTableByClass t=new CourseTableByClass();
					t.setClassNo(jsonObj.getString("ClassNo"));
					list.add(t);
				}
				if(jsonObj.length()==2){

					CourseTableByClass t=new CourseTableByClass();
					t.setClassNo(jsonObj.getString("ClassNo"));
					t.setCourseTeacher(jsonObj.getString("CourseClass"));
					list.add(t);
				}
			}
		} catch (JSONException e) {
			// For example, if the first row parses and the second lacks ClassNo, the returned list
			// holds only the first row.
			e.printStackTrace();
		}
		
		return list;
	}

}
