/*
 * Converts a class-notification JSON reply into a List of Notify, reading NewDataSet.ds as either
 * one object or an array of objects. An empty reply returns null, not an empty list, so callers
 * must check for null. Most fields accept two key spellings, and in each pair the later check wins
 * when both are present. A key that is missing leaves the Notify default. A JSON failure returns
 * the rows added before it.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Notify;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 班级通知列表的解析类
 */
public class GetClassNotifyListParser implements IParser{

	@Override
	public Object parse(Object obj) {
		List<Notify> notifyList = null;
		// Empty input is only logged, and notifyList stays null.
		if(obj.toString().equals("")){
			Log.e("教师端班级通知获取的json为","equals(\"\")");
			Log.e("教师端班级通知获取的json为",obj.toString()+"******null************");
		}else{
			Log.e("教师端班级通知获取的json为",obj.toString()+"******null************");
			// The list is created before parsing, so a reply whose ds is missing or is not an
			// object or array gives an empty list, not null.
			notifyList = new ArrayList<Notify>();
			try {
				JSONObject dataSet = new JSONObject(obj.toString()).getJSONObject("NewDataSet");
				JSONObject jsonObject;
				if(dataSet.get("ds") instanceof JSONObject){
					jsonObject =dataSet.getJSONObject("ds");				
					Notify notify = new Notify();
					if(jsonObject.has("ClassID")){
						notify.setClassId(jsonObject.getString("ClassID"));
					}
					// NotifyID is checked after MSGID, so NotifyID is the id kept when a row has
					// both.
					if(jsonObject.has("MSGID")){
						notify.setNotifId(jsonObject.getString("MSGID"));
					}
					if(jsonObject.has("NotifyID")){
						notify.setNotifId(jsonObject.getString("NotifyID"));
					}
					// NotifyTime is read both before and after SENDTIME. The final value comes
					// from NotifyTime whenever that key exists, and from SENDTIME only when it
					// does not.
					if(jsonObject.has("NotifyTime")){
						 notify.setNotifyTime(jsonObject.getString("NotifyTime"));
					}
					if(jsonObject.has("SENDTIME")){
						 notify.setNotifyTime(jsonObject.getString("SENDTIME"));
					}
					if(jsonObject.has("NotifyTime")){
						 notify.setNotifyTime(jsonObject.getString("NotifyTime"));
					}
					// Example: a row with MESSAGETITLE "A" and NotifyTitle "B" ends up with the
					// title "B".
					if(jsonObject.has("MESSAGETITLE")){
						notify.setNotifyTitle(jsonObject.getString("MESSAGETITLE"));
					}
					if(jsonObject.has("NotifyTitle")){
						notify.setNotifyTitle(jsonObject.getString("NotifyTitle"));
					}
					if(jsonObject.has("Publisher")){
						notify.setPublisher(jsonObject.getString("Publisher"));
					}
					// TRUENAME overrides Publisher when both are present; PublisherID has only one
					// spelling.
					if(jsonObject.has("TRUENAME")){
						notify.setPublisher(jsonObject.getString("TRUENAME"));
					}
					if(jsonObject.has("PublisherID")){
						notify.setPublisherId(jsonObject.getString("PublisherID"));
					}
					notifyList.add(notify);
					
				}
				// Each element gets the same field mapping as the single-object branch. An element
				// that is not an object throws and stops the loop, and the earlier rows are kept.
				if(dataSet.get("ds") instanceof JSONArray){
					JSONArray jsonArray =dataSet.getJSONArray("ds");				
					for(int i=0;i<jsonArray.length();i++){
						Notify notify = new Notify();
						jsonObject = jsonArray.getJSONObject(i);
						if(jsonObject.has("ClassID")){
							notify.setClassId(jsonObject.getString("ClassID"));
						}
						if(jsonObject.has("MSGID")){
							notify.setNotifId(jsonObject.getString("MSGID"));
						}
						if(jsonObject.has("NotifyID")){
							notify.setNotifId(jsonObject.getString("NotifyID"));
						}
						if(jsonObject.has("NotifyTime")){
							 notify.setNotifyTime(jsonObject.getString("NotifyTime"));
						}
						if(jsonObject.has("SENDTIME")){
							 notify.setNotifyTime(jsonObject.getString("SENDTIME"));
						}
						if(jsonObject.has("NotifyTime")){
							 notify.setNotifyTime(jsonObject.getString("NotifyTime"));
						}
						if(jsonObject.has("MESSAGETITLE")){
							notify.setNotifyTitle(jsonObject.getString("MESSAGETITLE"));
						}
						if(jsonObject.has("NotifyTitle")){
							notify.setNotifyTitle(jsonObject.getString("NotifyTitle"));
						}
						if(jsonObject.has("Publisher")){
							notify.setPublisher(jsonObject.getString("Publisher"));
						}
						if(jsonObject.has("TRUENAME")){
							notify.setPublisher(jsonObject.getString("TRUENAME"));
						}
						if(jsonObject.has("PublisherID")){
							notify.setPublisherId(jsonObject.getString("PublisherID"));
						}
						notifyList.add(notify);
					}
				}
			} catch (JSONException e) {
				// Rows added before the exception stay in the returned list.
				e.printStackTrace();
			}
		}		
		return notifyList;
	}
}
