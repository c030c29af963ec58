/*
 * Turns the teacher-side news and notice list reply into a list of News records. After logging, it
 * returns null for an empty reply or for one exact text of an empty data set; otherwise it parses
 * NewDataSet.ds as one row or as an array of rows. Each field prefers a mixed-case key and falls
 * back to a required alternative key. For the teacher name and id, the alternative is a different
 * field: TRUENAME and SENDERID.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 获得信息列表的ds集合中的Json解析
 */
public class GetNewAndNotifyListParser implements IParser {

	@Override
	public Object parse(Object returnValue) {

		Log.i("教师端 信息列表返回的json为", returnValue.toString());

		List<News> newsNotifyList = new ArrayList<News>();
		if (returnValue.toString().equals("")) {
			newsNotifyList = null;
		} else if (returnValue.toString().equals("{ \"NewDataSet\": }}")) {
			newsNotifyList = null;
		} else {
			try {
				JSONObject json = new JSONObject(returnValue.toString())
						.getJSONObject("NewDataSet");
				if (json.get("ds") instanceof JSONObject) {
					JSONObject jsonObj = json.getJSONObject("ds");

					News newsNotifyListModel = new News();
					// The else branch calls getString on the fallback key, which throws when that
					// key is also missing; the record is then not added, and parsing stops for the
					// whole reply.
					if(jsonObj.has("NewsID")){
						newsNotifyListModel.setNewsId(jsonObj.getString("NewsID"));
					}else{
						newsNotifyListModel.setNewsId(jsonObj.getString("NEWSID"));
					}
					
					if(jsonObj.has("NewsKindID")){
						newsNotifyListModel.setNewsKindId(jsonObj.getString("NewsKindID"));
					}else{
						newsNotifyListModel.setNewsKindId(jsonObj.getString("NEWSKINDID"));
					}
					
					if(jsonObj.has("NewsKindName")){
						newsNotifyListModel.setNewsKindName(jsonObj
								.getString("NewsKindName"));
					}else{
						newsNotifyListModel.setNewsKindName(jsonObj
								.getString("NEWSKINDNAME"));
					}
					
					if(jsonObj.has("NewsTitle")){
						newsNotifyListModel.setNewsTitle(jsonObj.getString("NewsTitle"));						
					}else{
						newsNotifyListModel.setNewsTitle(jsonObj.getString("NEWSTITLE"));
					}
					if(jsonObj.has("PublishTime")){
						newsNotifyListModel.setPublishTime(jsonObj.getString("PublishTime"));
					}else{
						newsNotifyListModel.setPublishTime(jsonObj.getString("PUBLISHTIME"));
					}
					// A row lacking TeacherName takes the teacher name from TRUENAME, and a row
					// lacking TeacherSysID takes the id from SENDERID.
					if(jsonObj.has("TeacherName")){
						newsNotifyListModel.setTeacherName(jsonObj.getString("TeacherName"));						
					}else{
						newsNotifyListModel.setTeacherName(jsonObj.getString("TRUENAME"));
					}
					if(jsonObj.has("TeacherSysID")){
						newsNotifyListModel.setTeacherSysId(jsonObj.getString("TeacherSysID"));
					}else{
						newsNotifyListModel.setTeacherSysId(jsonObj.getString("SENDERID"));
					}
					
					newsNotifyList.add(newsNotifyListModel);
				}
				if (json.get("ds") instanceof JSONArray) {
					JSONArray jsonArr = json.getJSONArray("ds");

					// Rows are added in array order. If row 3 of 5 lacks both spellings of a
					// field, rows 1 and 2 are returned and rows 3 to 5 are lost.
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonObj = jsonArr.getJSONObject(i);

						News newsNotifyListModel = new News();

						if(jsonObj.has("NewsID")){
							newsNotifyListModel.setNewsId(jsonObj.getString("NewsID"));
						}else{
							newsNotifyListModel.setNewsId(jsonObj.getString("NEWSID"));
						}
						
						if(jsonObj.has("NewsKindID")){
							newsNotifyListModel.setNewsKindId(jsonObj.getString("NewsKindID"));
						}else{
							newsNotifyListModel.setNewsKindId(jsonObj.getString("NEWSKINDID"));
						}
						
						if(jsonObj.has("NewsKindName")){
							newsNotifyListModel.setNewsKindName(jsonObj
									.getString("NewsKindName"));
						}else{
							newsNotifyListModel.setNewsKindName(jsonObj
									.getString("NEWSKINDNAME"));
						}
						
						if(jsonObj.has("NewsTitle")){
							newsNotifyListModel.setNewsTitle(jsonObj.getString("NewsTitle"));						
						}else{
							newsNotifyListModel.setNewsTitle(jsonObj.getString("NEWSTITLE"));
						}
						if(jsonObj.has("PublishTime")){
							newsNotifyListModel.setPublishTime(jsonObj.getString("PublishTime"));
						}else{
							newsNotifyListModel.setPublishTime(jsonObj.getString("PUBLISHTIME"));
						}
						if(jsonObj.has("TeacherName")){
							newsNotifyListModel.setTeacherName(jsonObj.getString("TeacherName"));						
						}else{
							newsNotifyListModel.setTeacherName(jsonObj.getString("TRUENAME"));
						}
						if(jsonObj.has("TeacherSysID")){
							newsNotifyListModel.setTeacherSysId(jsonObj.getString("TeacherSysID"));
						}else{
							newsNotifyListModel.setTeacherSysId(jsonObj.getString("SENDERID"));
						}
						
						newsNotifyList.add(newsNotifyListModel);
					}
				}
			} catch (JSONException e) {
				// Errors are only printed; the caller gets whatever rows were complete before the
				// failure.
				e.printStackTrace();
			}
		}
		return newsNotifyList;
	}

}
