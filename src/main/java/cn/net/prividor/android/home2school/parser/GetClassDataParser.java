/*
 * Turns a class-list JSON reply into a List of ClassModel by reading the rows under NewDataSet.ds,
 * whether ds holds one object or an array of them. An empty reply gives a one-item list whose id
 * and name are both empty strings. A reply that fails to parse gives back whatever rows were added
 * before the failure. Upper-case keys are checked after mixed-case ones, so the upper-case value
 * is kept when a row has both.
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

/*
 * 获取绑定的班级数据的json解析类
 */
public class GetClassDataParser implements IParser{

	@Override
	public Object parse(Object obj) {
		List<ClassModel> list = null;
		Log.i("获得返回的班级列表json",obj.toString());
		list = new ArrayList<ClassModel>();	
		// An empty reply still produces one ClassModel with an empty id and an empty name, not an
		// empty list.
		if(obj.toString().equals("")){
			ClassModel classModel = new ClassModel();
			classModel.setClassid("");
			classModel.setClassName("");
			list.add(classModel);
		}else{
			try {
				JSONObject dataSet = new JSONObject(obj.toString()).getJSONObject("NewDataSet");
				JSONObject jsonObject;
				// ds is an object for a single row and an array for several. At most one of the
				// two checks can match, and if ds is neither, the list stays empty.
				if(dataSet.get("ds") instanceof JSONObject){
					jsonObject =dataSet.getJSONObject("ds");				
					ClassModel classModel = new ClassModel();
					if(jsonObject.has("classid")){
						classModel.setClassid(jsonObject.get("classid").toString());
					}
					// This check comes after the one for classid, so CLASSID overwrites it when a
					// row has both keys; a row with neither key keeps ClassModel's default id.
					if(jsonObject.has("CLASSID")){
						classModel.setClassid(jsonObject.get("CLASSID").toString());
					}
					if(jsonObject.has("className")){
						classModel.setClassName(jsonObject.get("className").toString());
					}	
					if(jsonObject.has("CLASSNAME")){
						classModel.setClassName(jsonObject.get("CLASSNAME").toString());
					}
					list.add(classModel);
				}
				if(dataSet.get("ds") instanceof JSONArray){
					JSONArray jsonArray =dataSet.getJSONArray("ds");				
					for(int i=0;i<jsonArray.length();i++){
						jsonObject = jsonArray.getJSONObject(i);
						ClassModel classModel = new ClassModel();
						if(jsonObject.has("classid")){
							classModel.setClassid(jsonObject.get("classid").toString());
						}
						if(jsonObject.has("CLASSID")){
							classModel.setClassid(jsonObject.get("CLASSID").toString());
						}
						if(jsonObject.has("className")){
							classModel.setClassName(jsonObject.get("className").toString());
						}	
						if(jsonObject.has("CLASSNAME")){
							classModel.setClassName(jsonObject.get("CLASSNAME").toString());
						}
						list.add(classModel);
					}
				}
			} catch (JSONException e) {
				// A missing NewDataSet or ds, or malformed JSON, lands here, and the list is still
				// returned with the rows added so far.
				e.printStackTrace();
			}
		}
		return list;
	}

}
