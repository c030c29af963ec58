/*
 * Parses a class list JSON string into a List of ClassModel, accepting the id and name keys in
 * either mixed case or all caps. A record whose keys are missing is still added, with those
 * setters not called, so missing keys never raise an error. The ds node may be one object or an
 * array. The responses "", "-1" and "-2" return null, and a JSONException returns the items built
 * so far.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.ClassModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析班级列表
 */
public class GetDutyClassParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.e("GetDutyClass返回json", "看下面，看下面，看下面，看下面");
		Log.e("GetDutyClass返回json", response.toString());
		// The sentinel strings are caught before parsing so they return null rather than an empty
		// list.
		if(response.toString().equals("")||"-1".equals(response.toString())||"-2".equals(response.toString())){
			return null;
		} else {
			List<ClassModel> items = new ArrayList<ClassModel>();
			
			try {
				JSONObject obiect = new JSONObject(response.toString());
				JSONObject newDataSet = obiect.getJSONObject("NewDataSet");
				
				// 判断是否有多条信息
				if (newDataSet.get("ds") instanceof JSONObject) {
					JSONObject jsonObject = newDataSet.getJSONObject("ds");
					ClassModel item = new ClassModel();
					// 操作实体
					if (jsonObject.has("ClassID")) {
						item.setClassid(jsonObject.getString("ClassID"));
					}
					if (jsonObject.has("CLASSID")) {
						item.setClassid(jsonObject.getString("CLASSID"));
					}
					if (jsonObject.has("ClassName")) {
						item.setClassName(jsonObject.getString("ClassName"));
					}
					if (jsonObject.has("CLASSNAME")) {
						item.setClassName(jsonObject.getString("CLASSNAME"));
					}
					items.add(item);
				} 
				
				// If ds is missing, get throws and the catch returns an empty list. If ds is some
				// other type, such as a string, neither branch runs.
				if (newDataSet.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = newDataSet.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						ClassModel item = new ClassModel();
						// 操作实体
						if (jsonObject.has("ClassID")) {
							item.setClassid(jsonObject.getString("ClassID"));
						}
						if (jsonObject.has("CLASSID")) {
							item.setClassid(jsonObject.getString("CLASSID"));
						}
						if (jsonObject.has("ClassName")) {
							item.setClassName(jsonObject.getString("ClassName"));
						}
						if (jsonObject.has("CLASSNAME")) {
							item.setClassName(jsonObject.getString("CLASSNAME"));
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
