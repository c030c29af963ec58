/*
 * Builds the list of classes offered when posting a notice, reading CLASSID and CLASSNAME from
 * each record under NewDataSet.ds, whether ds is one object or an array. A null or empty reply
 * returns null. A reply that yields no classes returns the text noClass instead of a list, so
 * callers must check the type of the result.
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
 *获取发布通知用的班级列表
 */
public class GetNotifyClassListParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		List<ClassModel> list=null;
		Log.e("发布班级通知班级列表", "看下面，看下面，看下面");
		Log.e("发布班级通知班级列表", String.valueOf(jsonData)+"****null****");
		if(jsonData!=null&&!jsonData.toString().equals("")){
			list=new ArrayList<ClassModel>();
			try {
				JSONObject j = new JSONObject(jsonData.toString());
				j = j.getJSONObject("NewDataSet");
				if (j.get("ds") instanceof JSONObject) {
					 JSONObject jo = j.getJSONObject("ds");
					 ClassModel classModel=new ClassModel();
					 classModel.setClassid(jo.getString("CLASSID"));
					 classModel.setClassName(jo.getString("CLASSNAME"));
					 list.add(classModel);
				 }
				if (j.get("ds") instanceof JSONArray) {
					JSONArray ja = j.getJSONArray("ds");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						ClassModel classModel=new ClassModel();
						classModel.setClassid(jo.getString("CLASSID"));
						classModel.setClassName(jo.getString("CLASSNAME"));
						list.add(classModel);
					}
				}

			} catch (JSONException e) {
				// The error is only printed. Records added before the failing one stay in the
				// list, and if none were added the size check below turns the result into noClass.
				e.printStackTrace();

			}
			
			if(list.size()==0){
				return "noClass";
			}
		}
		return list;
	}

}
