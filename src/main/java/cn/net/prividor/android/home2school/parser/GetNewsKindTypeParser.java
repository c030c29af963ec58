/*
 * Turns a server reply holding news categories into a list of NewsKind items, each with an id and
 * a name. The reply text is parsed as JSON, and the records sit under NewDataSet.ds. That key
 * holds one object for a single record and an array for several, and both shapes yield the same
 * list. Each field is read under its mixed-case key when present, otherwise under its
 * all-upper-case key. An empty reply or any JSON error returns null rather than a list.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.NewsKind;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 *获得信息分类
 */
public class GetNewsKindTypeParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		List<NewsKind> listNewsKind = null;
		Log.i("教师端信息列表返回的json为", "看下面，看下面，看下面，看下面");
		Log.i("教师端信息列表返回的json为", jsonData.toString());
		if(jsonData.toString().equals("")){
			return null;
		}else{
			listNewsKind = new ArrayList<NewsKind>();
			try {
				//json解析
				JSONObject JsonObj = new JSONObject(jsonData.toString());
				JSONObject dataSet = JsonObj.getJSONObject("NewDataSet");
				// For {"NewDataSet":{"ds":{"NewsKindID":"3","NewsKindName":"Notice"}}} this branch
				// builds one item with id 3. The array test below then fails, so the record is
				// added exactly once.
				if (dataSet.get("ds") instanceof JSONObject) {//判断得到一个list还是jsonArray
					JSONObject item = dataSet.getJSONObject("ds");
					NewsKind newsKind = new NewsKind();
					
					if(item.has("NewsKindID")){
						newsKind.setNewsKindId(item.getString("NewsKindID"));
					}else{
						// getString throws when NEWSKINDID is also absent, and that ends parsing
						// through the catch below.
						newsKind.setNewsKindId(item.getString("NEWSKINDID"));
					}
					
					
					if(item.has("NewsKindName")){
						newsKind.setNewsKindName(item.getString("NewsKindName"));
					}else{
						newsKind.setNewsKindName(item.getString("NEWSKINDNAME"));
					}
					
					listNewsKind.add(newsKind);

				}
				if (dataSet.get("ds") instanceof JSONArray) {//判断得到一个list还是jsonArray
					JSONArray arrs = dataSet.getJSONArray("ds");
					
					for (int i = 0; i < arrs.length(); i++) {
						JSONObject item = arrs.getJSONObject(i);
						NewsKind newsKind = new NewsKind();
						
						if(item.has("NewsKindID")){
							newsKind.setNewsKindId(item.getString("NewsKindID"));
						}else{
							newsKind.setNewsKindId(item.getString("NEWSKINDID"));
						}
						
						
						if(item.has("NewsKindName")){
							newsKind.setNewsKindName(item.getString("NewsKindName"));
						}else{
							newsKind.setNewsKindName(item.getString("NEWSKINDNAME"));
						}
						
						listNewsKind.add(newsKind);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Drops any items already added, so a caller gets either the whole list or null,
				// never a partial one.
				listNewsKind = null;
			}
		}
		return listNewsKind;
	}

}
