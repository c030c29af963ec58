/*
 * Converts NewDataSet.ds, read strictly as an array, into TeacherLoad entries with five required
 * lower-case fields. The list exists before parsing, so the result is never null.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import cn.net.prividor.android.home2school.entity.TeacherLoad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 * 教师条目信息获取的解析器
 *
 */
public class LoadTeacherInfoParser implements IParser
{
	@Override
    public Object parse(Object stringOrJSON)
    {
		Log.i("parser", stringOrJSON.toString());
		
		List<TeacherLoad> datas = new ArrayList<TeacherLoad>();
		JSONObject jsonObj;
		
		try
		{
			jsonObj = new JSONObject(stringOrJSON.toString());
			
			JSONObject jsonDataSet = jsonObj.getJSONObject("NewDataSet");
			// No single-object case here: an object-valued "ds" throws, and the empty list is
			// returned.
			JSONArray jsonArr = jsonDataSet.getJSONArray("ds");
			
			for (int x=0; x<jsonArr.length(); x++)
			{
				JSONObject jsonObj2 = jsonArr.getJSONObject(x);
				TeacherLoad data = new TeacherLoad();
				// Each of the five keys is required; one missing key throws, keeping only the
				// entries added before it.
				data.setDataId(jsonObj2.getString("id"));
				data.setName(jsonObj2.getString("name"));
				data.setOrderId(jsonObj2.getString("orderid"));
				data.setType(jsonObj2.getString("type"));
				data.setParent(jsonObj2.getString("parent"));
				
				datas.add(data);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return datas;
    }
}
