/*
 * Parses a class list JSON string into a List of ClassModel, each holding a class id and a class
 * name. The ds node under NewDataSet may be one object or an array, and each record gives one
 * ClassModel. The responses "", "-1" and "-2" return null. A JSONException is printed, and
 * whatever items were already added are returned.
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

public class GetDutyClassMessageParser implements IParser {
	/**
	 * @param response
	 *            JSON类型参数（String）
	 */
	@Override
	public Object parse(Object response) {
		// 返回班级列表
		Log.i("GetWorkClassListParser返回json", "看下面，看下面，看下面，看下面");
		Log.i("GetWorkClassListParser返回json", response.toString());
		// The sentinel strings "-1" and "-2" are not JSON objects. Catching them here makes them
		// return null instead of failing inside the try and coming back as an empty list.
		if (response.toString().equals("") || "-1".equals(response.toString())
				|| "-2".equals(response.toString())) {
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

					item.setClassid(jsonObject.getString("ClassID"));
					item.setClassName(jsonObject.getString("ClassName"));
					items.add(item);
				}
				if (newDataSet.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = newDataSet.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						ClassModel item = new ClassModel();
						// 操作实体

						item.setClassid(jsonObject.getString("ClassID"));
						item.setClassName(jsonObject.getString("ClassName"));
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
