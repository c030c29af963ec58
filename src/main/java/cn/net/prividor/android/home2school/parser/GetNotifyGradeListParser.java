/*
 * Builds the grade list used when adding a notice from records under NewDataSet.ds, which may be
 * one object or an array. It reads GRADEID and GRADENAME, or their lower-case forms when the
 * upper-case key is absent. A reply found inside a fixed empty-dataset text is not parsed and
 * gives an empty list. A null reply gives null, and a parsed reply with no grades gives the text
 * noGrade.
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
 * 获取添加通知用的年级列表
 */
public class GetNotifyGradeListParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		List<Grade> list=null;
			Log.e("发布班级通知获取年级列表", "看下面，看下面，看下面");
			Log.e("发布班级通知获取年级列表", jsonData+"****null****");
			list=new ArrayList<Grade>();
			String data = "{ \"NewDataSet\": }}";
			Log.e("空data******", data+"******");
			// jsonData+"" turns a null reply into the text null, which does not occur inside data,
			// so a null passes this test and reaches the else branch below, returning null.
			if(data.indexOf(jsonData+"")==-1){//返回内容属于空数据集时不解析，返回空列表
				if(jsonData!=null&&!jsonData.toString().equals("")){
					try{
						JSONObject j = new JSONObject(jsonData.toString());
						j = j.getJSONObject("NewDataSet");
						if (j.get("ds") instanceof JSONObject) {
							JSONObject jo = j.getJSONObject("ds");
							Grade g=new Grade();
							
							if(jo.has("GRADEID")){
								g.setGradeId(jo.getString("GRADEID"));
							}else{
								g.setGradeId(jo.getString("gradeid"));
							}
							
							if(jo.has("GRADENAME")){
								g.setGradeName(jo.getString("GRADENAME"));
							}else{
								g.setGradeName(jo.getString("gradename"));
							}
							
							list.add(g);
						}
						if (j.get("ds") instanceof JSONArray) {
							JSONArray ja = j.getJSONArray("ds");
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								Grade g=new Grade();
								
								if(jo.has("GRADEID")){
									g.setGradeId(jo.getString("GRADEID"));
								}else{
									g.setGradeId(jo.getString("gradeid"));
								}
								if(jo.has("GRADENAME")){
									g.setGradeName(jo.getString("GRADENAME"));
								}else{
									g.setGradeName(jo.getString("gradename"));
								}
								list.add(g);
							}
						}

				 	} catch (JSONException e) {
						e.printStackTrace();
			    	}
					// Also reached after a JSON error with nothing added, so malformed replies and
					// empty datasets both return noGrade.
					if(list.size()==0){
						return "noGrade";
					}
				}else{
					list=null;
				}
			}
		return list;
	}

}
