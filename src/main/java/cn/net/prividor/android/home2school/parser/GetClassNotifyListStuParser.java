/*
 * Converts a notification JSON reply into a List of Notify from NewDataSet.ds, handling ds as an
 * array or as a single object with the same key rules in both branches. Unlike
 * GetClassNotifyListParser, the list is created before parsing starts, so an empty or malformed
 * reply gives an empty list rather than null. Later key checks override earlier ones: NotifyID
 * over MSGID, NotifyTime over SENDTIME, NotifyTitle over MESSAGETITLE, and TRUENAME over
 * Publisher.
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
 * 班级通知列表的json解析类 学生版本，类型为Notify
 */
public class GetClassNotifyListStuParser implements IParser {

	@Override
	public Object parse(Object obj) {

		Log.i("获取Json", obj.toString());
		List<Notify> notifyList = null;

		// The list is created before any parsing, so every failing path, including an empty
		// string, which the JSONObject constructor rejects, still returns this list, possibly
		// empty.
		notifyList = new ArrayList<Notify>();
		try {
			JSONObject dataSet = new JSONObject(obj.toString())
					.getJSONObject("NewDataSet");
			JSONObject jsonObject;

			// Here the array case is tested first. Since ds cannot be both an array and an object,
			// the order does not change the result.
			if (dataSet.get("ds") instanceof JSONArray) {
				JSONArray jsonArray = dataSet.getJSONArray("ds");
				for (int i = 0; i < jsonArray.length(); i++) {

					jsonObject = jsonArray.getJSONObject(i);
					Notify notify = new Notify();
					if (jsonObject.has("ClassID")) {
						notify.setClassId(jsonObject.getString("ClassID"));
					}
					if (jsonObject.has("MSGID")) {
						notify.setNotifId(jsonObject.getString("MSGID"));
					}
					if (jsonObject.has("NotifyID")) {
						notify.setNotifId(jsonObject.getString("NotifyID"));
					}
					// NotifyTime is read before and again after SENDTIME, so it always wins;
					// SENDTIME is kept only when NotifyTime is absent.
					if (jsonObject.has("NotifyTime")) {
						notify.setNotifyTime(jsonObject
								.getString("NotifyTime"));
					}
					if (jsonObject.has("SENDTIME")) {
						notify.setNotifyTime(jsonObject.getString("SENDTIME"));
					}
					if (jsonObject.has("NotifyTime")) {
						notify.setNotifyTime(jsonObject
								.getString("NotifyTime"));
					}
					if (jsonObject.has("MESSAGETITLE")) {
						notify.setNotifyTitle(jsonObject
								.getString("MESSAGETITLE"));
					}
					if (jsonObject.has("NotifyTitle")) {
						notify.setNotifyTitle(jsonObject
								.getString("NotifyTitle"));
					}
					if (jsonObject.has("Publisher")) {
						notify.setPublisher(jsonObject.getString("Publisher"));
					}
					// TRUENAME is checked after Publisher, so it is the publisher kept when a row
					// has both.
					if (jsonObject.has("TRUENAME")) {
						notify.setPublisher(jsonObject.getString("TRUENAME"));
					}
					if (jsonObject.has("PublisherID")) {
						notify.setPublisherId(jsonObject
								.getString("PublisherID"));
					}
					notifyList.add(notify);
				}
			}

			// A single-row reply gives a one-item list built with the same mapping as each array
			// element.
			if (dataSet.get("ds") instanceof JSONObject) {
				jsonObject = dataSet.getJSONObject("ds");
				Notify notify = new Notify();
				if (jsonObject.has("ClassID")) {
					notify.setClassId(jsonObject.getString("ClassID"));
				}
				if (jsonObject.has("MSGID")) {
					notify.setNotifId(jsonObject.getString("MSGID"));
				}
				if (jsonObject.has("NotifyID")) {
					notify.setNotifId(jsonObject.getString("NotifyID"));
				}
				if (jsonObject.has("NotifyTime")) {
					notify.setNotifyTime(jsonObject.getString("NotifyTime"));
				}
				if (jsonObject.has("SENDTIME")) {
					notify.setNotifyTime(jsonObject.getString("SENDTIME"));
				}
				if (jsonObject.has("NotifyTime")) {
					notify.setNotifyTime(jsonObject.getString("NotifyTime"));
				}
				if (jsonObject.has("MESSAGETITLE")) {
					notify.setNotifyTitle(jsonObject.getString("MESSAGETITLE"));
				}
				if (jsonObject.has("NotifyTitle")) {
					notify.setNotifyTitle(jsonObject.getString("NotifyTitle"));
				}
				if (jsonObject.has("Publisher")) {
					notify.setPublisher(jsonObject.getString("Publisher"));
				}
				if (jsonObject.has("TRUENAME")) {
					notify.setPublisher(jsonObject.getString("TRUENAME"));
				}
				if (jsonObject.has("PublisherID")) {
					notify.setPublisherId(jsonObject.getString("PublisherID"));
				}
				notifyList.add(notify);

			}
		} catch (JSONException e) {
			// Rows parsed before the exception stay in the returned list.
			e.printStackTrace();
		}

		return notifyList;
	}

}
