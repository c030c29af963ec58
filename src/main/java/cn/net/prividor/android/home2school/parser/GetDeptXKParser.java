/*
 * Turns a JSON string of the form {"NewDataSet":{"ds":...}} into a List of CourseGroup, one per
 * department course record, each holding a course, a department id and a department name. The ds
 * value may be a single object or an array, and both cases build items the same way into the same
 * list. An exactly empty response returns null rather than an empty list. A JSONException is
 * printed, and the items built before it are still returned, so a caller can receive a partial
 * list.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CourseGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析全部学科列表
 */
public class GetDeptXKParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.i("获取全部学科列表json", "看下面，看下面，看下面，看下面");
		Log.i("获取全部学科列表json", response.toString());
		
		// Only an exactly empty string is caught here. Whitespace or other non-JSON text reaches
		// the JSONObject constructor, fails inside the try, and comes back as an empty list.
		if (response.toString().equals("")) {
			return null;
		} else {
			List<CourseGroup> items = new ArrayList<CourseGroup>();
			
			try {
				JSONObject obiect = new JSONObject(response.toString());
				JSONObject newDataSet = obiect.getJSONObject("NewDataSet");
				
				// 判断是否有多条信息
				if (newDataSet.get("ds") instanceof JSONObject) {
					JSONObject jsonObject = newDataSet.getJSONObject("ds");
					CourseGroup item = new CourseGroup();
					// 操作实体
					if (jsonObject.has("DepCourse")) {
						item.setDepCourse(jsonObject.getString("DepCourse"));
					} else{
						item.setDepCourse(jsonObject.getString("DEPCOURSE"));
					}
					
					if (jsonObject.has("DeptID")) {
						item.setDeptId(jsonObject.getString("DeptID"));
					} else{
						item.setDeptId(jsonObject.getString("DEPTID"));
					}
					
					if (jsonObject.has("DeptName")) {
						item.setDeptName(jsonObject.getString("DeptName"));
					} else{
						item.setDeptName(jsonObject.getString("DEPTNAME"));
					}
					
					items.add(item);
				} 
				
				// This is checked on its own rather than as an else. If ds is neither an object
				// nor an array, neither branch adds anything and the empty list is returned. If ds
				// is missing, get throws and the same empty list results.
				if (newDataSet.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = newDataSet.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						CourseGroup item = new CourseGroup();
						// 操作实体
						if (jsonObject.has("DepCourse")) {
							item.setDepCourse(jsonObject.getString("DepCourse"));
						} else{
							item.setDepCourse(jsonObject.getString("DEPCOURSE"));
						}
						
						if (jsonObject.has("DeptID")) {
							item.setDeptId(jsonObject.getString("DeptID"));
						} else{
							item.setDeptId(jsonObject.getString("DEPTID"));
						}
						
						if (jsonObject.has("DeptName")) {
							item.setDeptName(jsonObject.getString("DeptName"));
						} else{
							item.setDeptName(jsonObject.getString("DEPTNAME"));
						}
						
						items.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return items;
		}
	}

}
