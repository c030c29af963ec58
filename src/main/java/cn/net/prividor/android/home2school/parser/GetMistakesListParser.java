/*
 * Parses a reply of mistake types into a list of MistakeType, each holding one dictionary name.
 * The raw reply is logged first. An empty reply gives null; otherwise NewDataSet.ds is read as one
 * row or as an array of rows.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.MistakeType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetMistakesListParser implements IParser {

	@Override
	public Object parse(Object returnValue) {
		Log.i("GetWorkMistakeTypeList返回Json为", "看下面，看下面，看下面，看下面");
		Log.i("GetWorkMistakeTypeList返回Json为",returnValue.toString());
		
		List<MistakeType> mindMistakeList = new ArrayList<MistakeType>();
		
		if(returnValue.toString().equals("")){
			mindMistakeList = null;
		}else{
			try {
				JSONObject json = new JSONObject(returnValue.toString())
						.getJSONObject("NewDataSet");
				if (json.get("ds") instanceof JSONObject) {
					JSONObject jsonObj = json.getJSONObject("ds");
					MistakeType mt = new MistakeType();
					// Both spellings are checked in turn, so when a row has both DICTNAME and
					// DictName, the later DictName value wins. With neither, the record is added
					// without a type.
					if (jsonObj.has("DICTNAME")) {
						mt.setMistakeType(jsonObj.getString("DICTNAME"));
					}
					if(jsonObj.has("DictName")){
						mt.setMistakeType(jsonObj.getString("DictName"));
					}
					

					mindMistakeList.add(mt);
				}
				if (json.get("ds") instanceof JSONArray) {
					JSONArray jsonArr = json.getJSONArray("ds");

					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonObj = jsonArr.getJSONObject(i);

						MistakeType mt = new MistakeType();
						if(jsonObj.has("DICTNAME")){
							mt.setMistakeType(jsonObj.getString("DICTNAME"));
						}
						if(jsonObj.has("DictName")){
							mt.setMistakeType(jsonObj.getString("DictName"));
						}
						mindMistakeList.add(mt);
					}
				}
			} catch (JSONException je) {
				// On a JSONException, the partly filled list is returned, possibly empty, not
				// null.
				je.printStackTrace();
			}
		}
		
		
		return mindMistakeList;
	}

}
