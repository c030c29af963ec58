/*
 * Converts a course-list JSON reply into a List of Course from NewDataSet.ds, accepting ds as a
 * single object or an array. An empty reply returns null; any other reply returns a list, even
 * when parsing stops part way. Each field prefers the mixed-case key and falls back to the
 * upper-case one. A row with neither spelling throws and ends parsing.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Course;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 课程列表的json解析类
 */
public class GetCourListParser implements IParser{

	@Override
	public Object parse(Object obj) {
		Log.i("parser", obj.toString());
		List<Course> courseList = null;
		// An empty string returns null rather than an empty list.
		if(obj.toString().equals("")){
			courseList = null;
		}else{
			courseList = new ArrayList<Course>();
			try {
				JSONObject dataSet = new JSONObject(obj.toString()).getJSONObject("NewDataSet");
				JSONObject jsonObject;
				if(dataSet.get("ds") instanceof JSONObject){
					jsonObject =dataSet.getJSONObject("ds");				
					Course course = new Course();
					if(jsonObject.has("CourseID")){
						course.setCourseId(jsonObject.getString("CourseID"));
					}else{
						// This is the fallback key. If COURSEID is also missing, getString throws
						// and this row is never added.
						course.setCourseId(jsonObject.getString("COURSEID"));
					}
					if(jsonObject.has("CourseName")){
						course.setCourseName(jsonObject.getString("CourseName"));
					}else{
						course.setCourseName(jsonObject.getString("COURSENAME"));
					}
					courseList.add(course);
				}
				// Example: an array of three rows where the second has neither name key gives a
				// list holding only the first course.
				if(dataSet.get("ds") instanceof JSONArray){
					JSONArray jsonArray =dataSet.getJSONArray("ds");				
					for(int i=0;i<jsonArray.length();i++){
						jsonObject = jsonArray.getJSONObject(i);
						Course course = new Course();
						if(jsonObject.has("CourseID")){
							course.setCourseId(jsonObject.getString("CourseID"));
						}else{
							course.setCourseId(jsonObject.getString("COURSEID"));
						}
						if(jsonObject.has("CourseName")){
							course.setCourseName(jsonObject.getString("CourseName"));
						}else{
							course.setCourseName(jsonObject.getString("COURSENAME"));
						}
						courseList.add(course);
					}
				}
			} catch (JSONException e) {
				// Courses added before the failure stay in the returned list.
				e.printStackTrace();
			}
		}
		return courseList;
	}
	
	

}
