/*
 * Parses a grade list JSON string into a List of Grade. The id is taken from GradeId, GradeID or
 * GRADEID, the name from GradeName or GRADENAME, and an optional order value from orderid. A key
 * that is absent only skips its setter, so records are never rejected for missing fields. The ds
 * node may be a single object or an array, and both paths apply the same rules. An exactly empty
 * response returns null; a JSONException returns the grades collected so far.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Grade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析年级列表
 */
public class GetDutyGradeParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.w("GetDutyGradeParser返回Json为", "看下面，看下面，看下面，看下面");
		Log.w("GetDutyGradeParser返回Json为", response.toString());
		if(response.toString().equals("")){
			return null;
		}else {
			List<Grade> items = new ArrayList<Grade>();
			try {
				JSONObject obiect = new JSONObject(response.toString());
				JSONObject newDataSet = obiect.getJSONObject("NewDataSet");
				// 判断是否有多条信息
				if (newDataSet.get("ds") instanceof JSONObject) {
					JSONObject jsonObject = newDataSet.getJSONObject("ds");
					Grade item = new Grade();
					// 操作实体
					if (jsonObject.has("GradeId")) {
						item.setGradeId(jsonObject.getString("GradeId"));
					} else if (jsonObject.has("GradeID")) {
						item.setGradeId(jsonObject.getString("GradeID"));
					} else if (jsonObject.has("GRADEID")) {
						item.setGradeId(jsonObject.getString("GRADEID"));
					}

					// orderid is read on its own, whether or not a grade-name key is present.
					if (jsonObject.has("GradeName")) {
						item.setGradeName(jsonObject.getString("GradeName"));
					} else if (jsonObject.has("GRADENAME")) {
						item.setGradeName(jsonObject.getString("GRADENAME"));
					}
					if (jsonObject.has("orderid")) {
						item.setOrderId(jsonObject.getString("orderid"));
					}

					items.add(item);
				}
				// This check runs independently of the object branch. A ds that is neither an
				// object nor an array adds no grades.
				if (newDataSet.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = newDataSet.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						// An element that is not a JSON object makes getJSONObject throw. That
						// ends the loop, but the grades parsed before it stay in the returned
						// list.
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						Grade item = new Grade();
						// 操作实体
						if (jsonObject.has("GradeId")) {
							item.setGradeId(jsonObject.getString("GradeId"));
						} else if (jsonObject.has("GradeID")) {
							item.setGradeId(jsonObject.getString("GradeID"));
						} else if (jsonObject.has("GRADEID")) {
							item.setGradeId(jsonObject.getString("GRADEID"));
						}

						if (jsonObject.has("GradeName")) {
							item.setGradeName(jsonObject.getString("GradeName"));
						} else if (jsonObject.has("GRADENAME")) {
							item.setGradeName((jsonObject.getString("GRADENAME")));
						}
						if (jsonObject.has("orderid")) {
							item.setOrderId(jsonObject.getString("orderid"));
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
