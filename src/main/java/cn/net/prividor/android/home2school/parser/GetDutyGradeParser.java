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

	/**
	 * Returns null only for an empty reply; otherwise a list of grades, possibly empty or cut
	 * short.
	 */
	@Override
	/**
	 * @param response josn类型参数（String）
	 */
	public Object parse(Object response) {
		Log.w("GetDutyGradeParser返回Json为", "看下面，看下面，看下面，看下面");
		Log.w("GetDutyGradeParser返回Json为", response.toString());
		if(response.toString().equals("")){
			return null;
		}else {
			List<Grade> sts = new ArrayList<Grade>();
			try {
				JSONObject obiect = new JSONObject(response.toString());
				JSONObject newDataSet = obiect.getJSONObject("NewDataSet");
				// 判断是否有多条信息
				if (newDataSet.get("ds") instanceof JSONObject) {
					JSONObject jsonObject = newDataSet.getJSONObject("ds");
					// The first key found wins, in the order GradeId, GradeID, GRADEID. With none
					// of them the id stays unset.
					Grade st = new Grade();
					// 操作实体
					if (jsonObject.has("GradeId")) {
						st.setGradeId(jsonObject.getString("GradeId"));
					} else if (jsonObject.has("GradeID")) {
						st.setGradeId(jsonObject.getString("GradeID"));
					} else if (jsonObject.has("GRADEID")) {
						st.setGradeId(jsonObject.getString("GRADEID"));
					}

					// orderid is read on its own, whether or not a grade-name key is present.
					if (jsonObject.has("GradeName")) {
						st.setGradeName(jsonObject.getString("GradeName"));
					} else if (jsonObject.has("GRADENAME")) {
						st.setGradeName(jsonObject.getString("GRADENAME"));
					}
					if (jsonObject.has("orderid")) {
						st.setOrderId(jsonObject.getString("orderid"));
					}

					sts.add(st);
				}
				if (newDataSet.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = newDataSet.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// Array rows follow the same key order as the single-row case.
						Grade st = new Grade();
						// 操作实体
						if (jsonObject.has("GradeId")) {
							st.setGradeId(jsonObject.getString("GradeId"));
						} else if (jsonObject.has("GradeID")) {
							st.setGradeId(jsonObject.getString("GradeID"));
						} else if (jsonObject.has("GRADEID")) {
							st.setGradeId(jsonObject.getString("GRADEID"));
						}

						if (jsonObject.has("GradeName")) {
							st.setGradeName(jsonObject.getString("GradeName"));
						} else if (jsonObject.has("GRADENAME")) {
							st.setGradeName((jsonObject.getString("GRADENAME")));
						}
						if (jsonObject.has("orderid")) {
							st.setOrderId(jsonObject.getString("orderid"));
						}

						sts.add(st);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return sts;
		}
		}
		
		

}
