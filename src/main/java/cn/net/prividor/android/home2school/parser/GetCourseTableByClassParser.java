/*
 * Builds a List of CourseTableByClass from the rows under NewDataSet.Table1, reading ClassNo and
 * CourseTeacher and using defaults when they are absent. An empty reply or any JSON failure
 * returns null, so callers never receive a partly filled list.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CourseTableByClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

/*
 * 根据班级获取课程表的解析类
 */ 
public class GetCourseTableByClassParser implements IParser{

	@Override
	public Object parse(Object obj) {
		List<CourseTableByClass> course_listVO = null;
		
		// An empty reply leaves course_listVO null.
		if(obj.toString().equals("")){
			
		}else{
			course_listVO = new ArrayList<CourseTableByClass>();
			
			try {
				JSONObject jsonObject = new JSONObject(obj.toString()).getJSONObject("NewDataSet");
				// "Table1" is usually an array. A single-row object is read as a one-item array.
				JSONArray jsonArray =jsonObject.optJSONArray("Table1");				
				if(jsonArray==null){
					jsonArray=new JSONArray().put(jsonObject.getJSONObject("Table1"));
				}
				for(int i=0;i<jsonArray.length();i++){
					// The variable that held NewDataSet is reused for each row, since Table1 has
					// already been resolved.
					jsonObject = jsonArray.getJSONObject(i);
					CourseTableByClass course_model = new CourseTableByClass();
					if(jsonObject.has("ClassNo")){
						course_model.setClassNo(jsonObject.getString("ClassNo"));
					}else{
						// A missing ClassNo gets a fixed placeholder text, and a missing
						// CourseTeacher gets an empty string.
						course_model.setClassNo("无");
					}
					if(jsonObject.has("CourseTeacher")){
						course_model.setCourseTeacher(jsonObject.getString("CourseTeacher"));
					}else{
						course_model.setCourseTeacher("");
					}
					course_listVO.add(course_model);
				}
			} catch (JSONException e) {
				// Rows already parsed are discarded, so a failure anywhere gives null.
				course_listVO = null;
				e.printStackTrace();
			}
		}
		return course_listVO;
	}

}
