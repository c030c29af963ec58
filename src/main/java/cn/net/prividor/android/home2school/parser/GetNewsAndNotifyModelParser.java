/*
 * Parses a single news or notice detail reply into one NewsContent. The reply must hold
 * NewDataSet.ds as one object, and its fields are copied with mixed-case keys preferred over their
 * alternatives. Even for empty or malformed input, a NewsContent object is returned rather than
 * null. The JSON failure is printed, and the object keeps whatever fields were set before the
 * failure.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.NewsContent;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 获得信息详情
 */
public class GetNewsAndNotifyModelParser implements IParser {

	@Override
	public Object parse(Object returnValue) {

		Log.i("教师端信息详情获取的json为", "5555555555555555555555555555");
		Log.i("教师端信息详情获取的json为", returnValue.toString());

		NewsContent newsAndNotifyModel = new NewsContent();
		try {
			// If the reply is empty or ds is an array, this call throws, and the returned model
			// has no fields set.
			JSONObject jsonObj = new JSONObject(returnValue.toString())
					.getJSONObject("NewDataSet").getJSONObject("ds");

			// An absent AdjunctID becomes "null" (no attachments), an absent TeacherSysID an empty
			// string. Every other field needs one of its two spellings, or parsing stops there.
			if(jsonObj.has("AdjunctID")){
				newsAndNotifyModel.setAdjunctId(jsonObj.getString("AdjunctID"));
			}else{
				newsAndNotifyModel.setAdjunctId("null");
			}
			
			if(jsonObj.has("NewsContent")){
			newsAndNotifyModel.setNewsContent(jsonObj.getString("NewsContent"));
			}else{
				// A detail row without NewsContent takes its body from MESSAGECONTENT, a
				// differently named field.
				newsAndNotifyModel.setNewsContent(jsonObj.getString("MESSAGECONTENT"));
			}

			if(jsonObj.has("NewsID")){
				newsAndNotifyModel.setNewsID(jsonObj.getString("NewsID"));
			}else{
				newsAndNotifyModel.setNewsID(jsonObj.getString("NEWSID"));
			}
			
			if(jsonObj.has("NewsKindID")){
				newsAndNotifyModel.setNewsKindID(jsonObj.getString("NewsKindID"));
			}else{
				newsAndNotifyModel.setNewsKindID(jsonObj.getString("NEWSKINDID"));
			}
			
			if(jsonObj.has("NewsKindName")){
				newsAndNotifyModel.setNewsKindName(jsonObj.getString("NewsKindName"));
			}else{
				newsAndNotifyModel.setNewsKindName(jsonObj.getString("NEWSKINDNAME"));
			}
			
			if(jsonObj.has("NewsTitle")){
				newsAndNotifyModel.setNewsTitle(jsonObj.getString("NewsTitle"));
			}else{
				newsAndNotifyModel.setNewsTitle(jsonObj.getString("NEWSTITLE"));
			}
			
			if(jsonObj.has("PublishTime")){
				newsAndNotifyModel.setPublishTime(jsonObj.getString("PublishTime"));
			}else{
				newsAndNotifyModel.setPublishTime(jsonObj.getString("PUBLISHTIME"));
			}
			
			if(jsonObj.has("TeacherName")){
				newsAndNotifyModel.setTeacherName(jsonObj.getString("TeacherName"));
			}else{
				// The teacher name falls back to TRUENAME, the same alternative the list parser
				// uses.
				newsAndNotifyModel.setTeacherName(jsonObj.getString("TRUENAME"));
			}
			
			//有则传值，没有则置为空串
			if(jsonObj.has("TeacherSysID")){
				newsAndNotifyModel.setTeacherSysID(jsonObj.getString("TeacherSysID"));
			}else{
				newsAndNotifyModel.setTeacherSysID("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return newsAndNotifyModel;
	}

}
