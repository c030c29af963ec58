/*
 * Parses the reply listing news kinds into a list of NewsKind, each with an id and a name. An
 * empty reply gives null. Otherwise NewDataSet.ds is read as one row or as an array of rows, and a
 * JSON failure leaves the list as built so far.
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
 * 获得信息类型
 */
public class GetNewsKindAllTypeParser implements IParser {

	@Override
	public Object parse(Object returnValue) {
		Log.i("教师端信息列表返回的json为", "看下面，看下面，看下面，看下面"+returnValue.toString());
		Log.i("教师端信息列表返回的json为",returnValue.toString());
		
		List<NewsKind> newsListModel = new ArrayList<NewsKind>();
		
		if(returnValue.toString().equals("")){
			
			newsListModel = null;
		}else{

			try {
				JSONObject json = new JSONObject(returnValue.toString())
						.getJSONObject("NewDataSet");
				if (json.get("ds") instanceof JSONObject) {
					JSONObject jsonObj = json.getJSONObject("ds");

					NewsKind newsModel = new NewsKind();
					// In the single-row case, both spellings are optional and checked in turn, so
					// the upper-case key wins when both are present, and a missing pair just
					// leaves the field unset.
					if(jsonObj.has("NewsKindID")){
						newsModel.setNewsKindId(jsonObj.getString("NewsKindID"));
					}
					if(jsonObj.has("NEWSKINDID")){
						newsModel.setNewsKindId(jsonObj.getString("NEWSKINDID"));
					}
					if(jsonObj.has("NewsKindName")){
						newsModel.setNewsKindName(jsonObj.getString("NewsKindName"));
					}
					if(jsonObj.has("NEWSKINDNAME")){
						newsModel.setNewsKindName(jsonObj.getString("NEWSKINDNAME"));
					}

					newsListModel.add(newsModel);
				}
				if (json.get("ds") instanceof JSONArray) {
					JSONArray jsonArr = json.getJSONArray("ds");

					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonObj = jsonArr.getJSONObject(i);

						NewsKind newsKind = new NewsKind();
						// In the array case, the mixed-case key wins and the upper-case key is
						// required. A row missing both throws, which ends the loop with the
						// earlier rows kept.
						if(jsonObj.has("NewsKindID")){
							newsKind.setNewsKindId(jsonObj.getString("NewsKindID"));
						}else{
							newsKind.setNewsKindId(jsonObj.getString("NEWSKINDID"));
						}
						if(jsonObj.has("NewsKindName")){
							newsKind.setNewsKindName(jsonObj.getString("NewsKindName"));
						}else{
							newsKind.setNewsKindName(jsonObj.getString("NEWSKINDNAME"));
						}
						
						newsListModel.add(newsKind);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		return newsListModel;
	}

}
