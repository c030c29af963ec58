/*
 * Parses the grade list for the self-evaluation feature into Grade items, reading gradeid and
 * gradename. Unlike the other list parsers, it looks under a ds nested inside a top-level ds, so
 * the reply must look like {"ds":{"ds":...}}, with the inner ds being one object or an array. An
 * empty reply returns null, and a JSON error returns the items gathered so far.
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
 *自评要素系统年级解析 
 */
public class GetSEGradeListParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		List<Grade> list=null;
		
		Log.i("GetSEGradeList返回Json为", "看下面，看下面，看下面，看下面");
		Log.i("GetSEGradeList返回Json为", jsonData.toString());
		if(jsonData.toString().equals("")){
			list=null;
		}else{
			list=new ArrayList<Grade>();
			
			try {
				JSONObject j = new JSONObject(jsonData.toString());
				j = j.getJSONObject("ds");
				if (j.get("ds") instanceof JSONObject) {
					 JSONObject jo = j.getJSONObject("ds");
					 Grade item = new Grade();
					 item.setGradeId(jo.getString("gradeid"));
					 item.setGradeName(jo.getString("gradename"));
					 
					 // Only a record whose id and name are both the text null is dropped.
					 // {"gradeid":"null","gradename":"Grade 1"} is still added.
					 if("null".equals(item.getGradeId())&&"null".equals(item.getGradeName())){
						 //ID和名称都为"null"时跳过
					 }else{
						 list.add(item);
					 }
				 }
				if (j.get("ds") instanceof JSONArray) {
					JSONArray ja = j.getJSONArray("ds");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						Grade item = new Grade();
						item.setGradeId(jo.getString("gradeid"));
						item.setGradeName(jo.getString("gradename"));
						
						if("null".equals(item.getGradeId())&&"null".equals(item.getGradeName())){
							//ID和名称都为"null"时跳过
						}else{
							list.add(item);
						}
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		
		return list;
	}

}
