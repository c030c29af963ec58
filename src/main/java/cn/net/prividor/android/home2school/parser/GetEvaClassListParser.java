/*
 * Parses a teacher's class list JSON string into a List of ClassModel, each filled with a class
 * id, a class name and an order id. The ds node may be a single object or an array of records. An
 * exactly empty response returns null. A JSONException is printed, and the classes parsed up to
 * that point are returned.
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
 * 获取老师班级列表
 *
 */
public class GetEvaClassListParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.i("GetWorkClassListParser返回json", response.toString());
		if (response.toString().equals("")) {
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
					item.setClassid(jsonObject.getString("classid"));
					item.setClassName(jsonObject.getString("classname"));
					item.setOrderId(jsonObject.getString("orderid"));
					items.add(item);
				} 
				
				// If ds is neither an object nor an array, no class is added. If ds is absent, get
				// throws and an empty list is returned.
				if (newDataSet.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = newDataSet.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						ClassModel item = new ClassModel();
						// 操作实体
						item.setClassid(jsonObject.getString("classid"));
						item.setClassName(jsonObject.getString("classname"));
						item.setOrderId(jsonObject.getString("orderid"));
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
