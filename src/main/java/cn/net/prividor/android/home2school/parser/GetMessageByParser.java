/*
 * Builds a single MessageBy from a JSON reply, filling content, title, type, sender id, send time
 * and true name, plus the receiver in one case. Empty input gives null. Otherwise a MessageBy is
 * always returned: fields set before a JSON error keep their values, and the rest stay unset.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.MessageBy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetMessageByParser implements IParser {

	@Override
	public Object parse(Object data) {
		if (data.toString().equals("")) {
			return null;
		}

		MessageBy mMessageBy = new MessageBy();
		Log.i("返回的json:", data.toString());

		try {
			JSONObject json = new JSONObject(data.toString());
			json = json.getJSONObject("NewDataSet");
			JSONObject dsJson;
			// With one object under ds, each field takes the mixed-case key if present. Otherwise
			// it requires the upper-case key, which throws when absent.
			if (json.get("ds") instanceof JSONObject) {
				dsJson = json.getJSONObject("ds");
				if (dsJson.has("MessageContent")) {
					mMessageBy.setMessageContent(dsJson
							.getString("MessageContent"));
				} else {
					mMessageBy.setMessageContent(dsJson
							.getString("MESSAGECONTENT"));
				}
				// The receiver is the one optional field here; with neither key it is simply left
				// unset.
				if (dsJson.has("MessageReciver")) {
					mMessageBy.setMessageReceiver(dsJson
							.getString("MessageReciver"));
				} else if (dsJson.has("MESSAGERECIVER")) {
					mMessageBy.setMessageReceiver(dsJson
							.getString("MESSAGERECIVER"));
				}
				if (dsJson.has("MessageTitle")) {
					mMessageBy.setMessageTitle(dsJson.getString("MessageTitle"));
				} else {
					mMessageBy
							.setMessageTitle(dsJson.getString("MESSAGETITLE"));
				}
				if (dsJson.has("MessageType")) {
					mMessageBy.setMessageType(dsJson.getString("MessageType"));
				} else {
					mMessageBy.setMessageType(dsJson.getString("MESSAGETYPE"));
				}
				if (dsJson.has("SenderID")) {
					mMessageBy.setSenderId(dsJson.getString("SenderID"));
				} else {
					mMessageBy.setSenderId(dsJson.getString("SENDERID"));
				}
				if (dsJson.has("SendTime")) {
					mMessageBy.setSendTime(dsJson.getString("SendTime"));
				} else {
					mMessageBy.setSendTime(dsJson.getString("SENDTIME"));
				}
				if (dsJson.has("TrueName")) {
					mMessageBy.setTrueName(dsJson.getString("TrueName"));
				} else {
					mMessageBy.setTrueName(dsJson.getString("TRUENAME"));
				}
			}

			// An array under ds is read only at index 0, and later rows are ignored. An empty
			// array makes getJSONObject(0) throw, leaving the MessageBy empty.
			if (json.get("ds") instanceof JSONArray) {
				JSONArray dsArray = json.getJSONArray("ds");
				dsJson = dsArray.getJSONObject(0);
				if (dsJson.has("MessageContent")) {
					mMessageBy.setMessageContent(dsJson
							.getString("MessageContent"));
				} else {
					mMessageBy.setMessageContent(dsJson
							.getString("MESSAGECONTENT"));
				}

				// The receiver is not read in this branch, so it stays unset for array replies.
				if (dsJson.has("MessageTitle")) {
					mMessageBy.setMessageTitle(dsJson.getString("MessageTitle"));
				} else {
					mMessageBy
							.setMessageTitle(dsJson.getString("MESSAGETITLE"));
				}
				if (dsJson.has("MessageType")) {
					mMessageBy.setMessageType(dsJson.getString("MessageType"));
				} else {
					mMessageBy.setMessageType(dsJson.getString("MESSAGETYPE"));
				}
				if (dsJson.has("SenderID")) {
					mMessageBy.setSenderId(dsJson.getString("SenderID"));
				} else {
					mMessageBy.setSenderId(dsJson.getString("SENDERID"));
				}
				if (dsJson.has("SendTime")) {
					mMessageBy.setSendTime(dsJson.getString("SendTime"));
				} else {
					mMessageBy.setSendTime(dsJson.getString("SENDTIME"));
				}
				if (dsJson.has("TrueName")) {
					mMessageBy.setTrueName(dsJson.getString("TrueName"));
				} else {
					mMessageBy.setTrueName(dsJson.getString("TRUENAME"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The object is returned after a caught exception too, so a failure shows only as unset
		// fields.
		return mMessageBy;
	}

}
