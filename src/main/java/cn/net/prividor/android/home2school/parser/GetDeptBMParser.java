/*
 * Converts a department-list JSON reply into a List of Dept from NewDataSet.ds, whether ds is a
 * single object or an array. An empty reply returns null; otherwise the returned list holds every
 * row parsed before any failure. DeptID and DeptName are preferred, with DEPTID and DEPTNAME as
 * fallbacks. A row lacking both spellings throws.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Dept;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 获得所有部门列表的json解析类(类型为Dept)
 */
public class GetDeptBMParser implements IParser{

	@Override
	public Object parse(Object obj) {
		Log.i("获取所有部门列表json", "看下面，看下面，看下面，看下面");
		Log.i("获取所有部门列表json", obj.toString());
		List<Dept> deptList = null;
		// An empty string returns null rather than an empty list.
		if(obj.toString().equals("")){
			deptList = null;
		}else{
			deptList = new ArrayList<Dept>();
			try {
				JSONObject dataSet = new JSONObject(obj.toString()).getJSONObject("NewDataSet");
				JSONObject jsonObject;
				if(dataSet.get("ds") instanceof JSONObject){
					jsonObject =dataSet.getJSONObject("ds");				
					Dept dept = new Dept();
					if(jsonObject.has("DeptID")){
						dept.setDeptId(jsonObject.getString("DeptID"));
					}else{
						// This is the fallback key. If DEPTID is also missing, getString throws
						// and this department is not added.
						dept.setDeptId(jsonObject.getString("DEPTID"));
					}
					if(jsonObject.has("DeptName")){
						dept.setDeptName(jsonObject.getString("DeptName"));
					}else{
						dept.setDeptName(jsonObject.getString("DEPTNAME"));
					}
					deptList.add(dept);
				}
				// Each array element gets the same mapping as the single-object case. Parsing
				// stops at the first element that throws.
				if(dataSet.get("ds") instanceof JSONArray){
					JSONArray jsonArray =dataSet.getJSONArray("ds");				
					for(int i=0;i<jsonArray.length();i++){
						jsonObject = jsonArray.getJSONObject(i);
						Dept dept =new Dept();
						if(jsonObject.has("DeptID")){
							dept.setDeptId(jsonObject.getString("DeptID"));
						}else{
							dept.setDeptId(jsonObject.getString("DEPTID"));
						}
						if(jsonObject.has("DeptName")){
							dept.setDeptName(jsonObject.getString("DeptName"));
						}else{
							dept.setDeptName(jsonObject.getString("DEPTNAME"));
						}
						deptList.add(dept);
					}
				}
			} catch (JSONException e) {
				// Departments added before the exception stay in the returned list.
				e.printStackTrace();
			}
		}
		return deptList;
	}

}
