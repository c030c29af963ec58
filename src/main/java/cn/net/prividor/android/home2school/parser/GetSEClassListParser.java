/*
 * Parses the class list for the self-evaluation feature from records under NewDataSet.ds, which
 * may be one object or an array, into ClassModel items. Each id and name is read under its
 * lower-case key and then its upper-case key, so the upper-case value wins when both are present.
 * An empty reply returns null. A JSON error keeps the items added before it and returns that list,
 * which may be empty.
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
 *	自评要素系统班级列表解析 
 */
public class GetSEClassListParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		List<ClassModel> list=null;
		Log.i("GetWorkClassListParser返回json", jsonData.toString());
		
		if("".equals(jsonData.toString())){
			list=null;
		}else{
			list=new ArrayList<ClassModel>();
			
			try {
				JSONObject j = new JSONObject(jsonData.toString());
				j = j.getJSONObject("NewDataSet");
				if (j.get("ds") instanceof JSONObject) {
					 JSONObject jo = j.getJSONObject("ds");
					 ClassModel item = new ClassModel();
					 
					 if(jo.has("classid")){
						 item.setClassid(jo.getString("classid"));
					 }
					 // A record with neither spelling leaves the field unset rather than failing.
					 if(jo.has("CLASSID")){
						 item.setClassid(jo.getString("CLASSID"));
					 }
					 
					 if(jo.has("classname")){
						 item.setClassName(jo.getString("classname"));
					 }
					 if(jo.has("CLASSNAME")){
						 item.setClassName(jo.getString("CLASSNAME"));
					 }
					 
					 list.add(item);
				 }
				if (j.get("ds") instanceof JSONArray) {
					JSONArray ja = j.getJSONArray("ds");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						ClassModel item = new ClassModel();
						
						if(jo.has("classid")){
							 item.setClassid(jo.getString("classid"));
						 }
						 if(jo.has("CLASSID")){
							 item.setClassid(jo.getString("CLASSID"));
						 }
						 
						 if(jo.has("classname")){
							 item.setClassName(jo.getString("classname"));
						 }
						 if(jo.has("CLASSNAME")){
							 item.setClassName(jo.getString("CLASSNAME"));
						 }
						
						list.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		
		return list;
	}

}
