/*
 * Reads one notification detail from NewDataSet.ds into a single Notify and expects ds to be an
 * object. Some optional fields fall back to an empty string, or to the literal text "null" for the
 * attachment id. Content, id, title, time and publisher fall back to an upper-case key instead,
 * and a row missing both spellings throws. After a JSON failure the Notify comes back filled only
 * up to the failing field, or null if the failure happens before it is created.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Notify;
import cn.net.prividor.android.home2school.utils.DistinctUtil;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 通知模型json 解析类
 */
public class GetClassNotifyModelParser implements IParser{

	@Override
	public Object parse(Object obj) {
		Notify notify = null;
		Log.i("GetClassNotifyModelParser返回的json", obj.toString());
		try {
			// If ds is an array instead of an object, this throws while notify is still unset, so
			// the method returns null.
			JSONObject jsonObject = new JSONObject(obj.toString()).getJSONObject("NewDataSet").getJSONObject("ds");
			notify = new Notify();
			
			if(jsonObject.has("AdjunctID")){				
				notify.setAdjunctId(jsonObject.getString("AdjunctID"));
			}else{
				// A missing attachment id is stored as the four-character string "null", not as
				// Java null and not as an empty string.
				notify.setAdjunctId("null");
			}
			if(jsonObject.has("ClassID")){				
				// ClassID goes through DistinctUtil.distinctStr with a comma separator before it
				// is stored; the same call is repeated on the next line only for logging.
				notify.setClassId(DistinctUtil.distinctStr(jsonObject.getString("ClassID"),","));
				Log.e("去掉重复字符串后的班级ID************",DistinctUtil.distinctStr(jsonObject.getString("ClassID"),","));
			}else{
				notify.setClassId("");
			}
			if(jsonObject.has("GradeID")){				
				notify.setGradeId(jsonObject.getString("GradeID"));
			}else{
				notify.setGradeId("");
			}
			if(jsonObject.has("NotifyContent")){				
				notify.setNotifyContent(jsonObject.getString("NotifyContent"));
			}else{
				// CONTENT is the only fallback. If neither key exists, getString throws, and every
				// field after this one stays unset.
				notify.setNotifyContent(jsonObject.getString("CONTENT"));
			}
			if(jsonObject.has("NotifyID")){				
				notify.setNotifId(jsonObject.getString("NotifyID"));
			}else{
				notify.setNotifId(jsonObject.getString("MESSAGEID"));
			}
			if(jsonObject.has("NotifyTitle")){				
				notify.setNotifyTitle(jsonObject.getString("NotifyTitle"));
			}else{
				notify.setNotifyTitle(jsonObject.getString("MESSAGETITLE"));
			}
			if(jsonObject.has("NotifyTime")){				
				notify.setNotifyTime(jsonObject.getString("NotifyTime"));
			}else{
				notify.setNotifyTime(jsonObject.getString("SENDTIME"));
			}
			if(jsonObject.has("Publisher")){				
				notify.setPublisher(jsonObject.getString("Publisher"));
			}else{
				notify.setPublisher(jsonObject.getString("TRUENAME"));
			}
			if(jsonObject.has("PublisherID")){				
				notify.setPublisherId(jsonObject.getString("PublisherID"));
			}else{
				notify.setPublisherId("");
			}
			if(jsonObject.has("ReadUsers")){				
				notify.setReadUsers(jsonObject.getString("ReadUsers"));
			}else{
				notify.setReadUsers("");
			}
			if(jsonObject.has("USERNAME")){
				
			}
			
			
			
		} catch (JSONException e) {
			// The partly filled Notify is still returned.
			e.printStackTrace();
		}
		return notify;
	}

}
