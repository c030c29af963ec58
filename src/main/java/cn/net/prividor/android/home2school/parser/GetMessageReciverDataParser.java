/*
 * Parses a list of received or sent messages from NewDataSet.ds, which may be an array of rows or
 * a single object, into MessageReceiveOrSend objects in row order. Every field is optional and is
 * read from its mixed-case key or else its upper-case key. A row with neither key leaves that
 * field unset rather than failing. Empty input gives null, while a JSON error is printed and the
 * list built so far is returned. Logging here uses Android's own Log class.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import cn.net.prividor.android.home2school.entity.MessageReceiveOrSend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetMessageReciverDataParser implements IParser {

	@Override
	public Object parse(Object data) {
		// Only the empty string is screened here. A reply that is not JSON reaches the parser
		// below and ends in the catch with an empty list.
		if (data.toString().equals("")) {
			Log.i("当json为空时返回", "没有这个数据");
			return null;
		}
		Log.i("parser", data.toString());
		List<MessageReceiveOrSend> mMessageLists = new ArrayList<MessageReceiveOrSend>();

		try {

			JSONObject json = new JSONObject(data.toString());
			json = json.getJSONObject("NewDataSet");

			JSONObject dsJson;
			// ds is tested as an array first and then as an object. The two checks exclude each
			// other, so at most one branch adds rows.
			if (json.get("ds") instanceof JSONArray) {
				JSONArray dsArray = json.getJSONArray("ds");
				for (int x = 0; x < dsArray.length(); x++) {
					// getJSONObject throws if a row is not an object, which stops the loop and
					// keeps the earlier rows.
					dsJson = dsArray.getJSONObject(x);
					MessageReceiveOrSend message = new MessageReceiveOrSend();
					if (dsJson.has("MessageID")) {
						message.setMessageId(dsJson.getString("MessageID"));
					} else if (dsJson.has("MESSAGEID")) {
						message.setMessageId(dsJson.getString("MESSAGEID"));
					}
					if (dsJson.has("SenderID")) {
						message.setSenderId(dsJson.getString("SenderID"));
					} else if (dsJson.has("SENDERID")) {
						message.setSenderId(dsJson.getString("SENDERID"));
					}
					if (dsJson.has("MessageTitle")) {
						message.setMessageTitle(dsJson.getString("MessageTitle"));
					} else if (dsJson.has("MESSAGETITLE")) {
						message.setMessageTitle(dsJson.getString("MESSAGETITLE"));
					}
					if (dsJson.has("SendTime")) {
						message.setSendTime(dsJson.getString("SendTime"));
					} else if (dsJson.has("SENDTIME")) {
						message.setSendTime(dsJson.getString("SENDTIME"));
					}
					if (dsJson.has("MessageType")) {
						message.setMessageType(dsJson.getString("MessageType"));
					} else if (dsJson.has("MESSAGETYPE")) {
						message.setMessageType(dsJson.getString("MESSAGETYPE"));
					}
					if (dsJson.has("IsRealName")) {
						// Boolean.parseBoolean gives true only for the text "true" in any letter
						// case, so values such as "1" or "yes" become false.
						message.setRealName(Boolean.parseBoolean(dsJson
								.getString(("IsRealName"))));
					} else if (dsJson.has("ISREALNAME")) {
						message.setRealName(Boolean.parseBoolean(dsJson
								.getString("ISREALNAME")));
					}
					if (dsJson.has("MessageStatus")) {
						message.setMessageStatus(dsJson
								.getString("MessageStatus"));
					} else if (dsJson.has("MESSAGESTATUS")) {
						message.setMessageStatus(dsJson
								.getString("MESSAGESTATUS"));
					}
					// RowNumber is kept as the raw string and is not converted to a number.
					if (dsJson.has("RowNumber")) {
						message.setRowNumber(dsJson.getString("RowNumber"));
					} else if (dsJson.has("ROWNUMBER")) {
						message.setRowNumber(dsJson.getString("ROWNUMBER"));
					}

					mMessageLists.add(message);
				}
			}

			// A single object yields a list of one message.
			if (json.get("ds") instanceof JSONObject) {
				dsJson = json.getJSONObject("ds");
				MessageReceiveOrSend message = new MessageReceiveOrSend();
				if (dsJson.has("MessageID")) {
					message.setMessageId(dsJson.getString("MessageID"));
				} else if (dsJson.has("MESSAGEID")) {
					message.setMessageId(dsJson.getString("MESSAGEID"));
				}
				if (dsJson.has("SenderID")) {
					message.setSenderId(dsJson.getString("SenderID"));
				} else if (dsJson.has("SENDERID")) {
					message.setSenderId(dsJson.getString("SENDERID"));
				}
				if (dsJson.has("MessageTitle")) {
					message.setMessageTitle(dsJson.getString("MessageTitle"));
				} else if (dsJson.has("MESSAGETITLE")) {
					message.setMessageTitle(dsJson.getString("MESSAGETITLE"));
				}
				if (dsJson.has("SendTime")) {
					message.setSendTime(dsJson.getString("SendTime"));
				} else if (dsJson.has("SENDTIME")) {
					message.setSendTime(dsJson.getString("SENDTIME"));
				}
				if (dsJson.has("MessageType")) {
					message.setMessageType(dsJson.getString("MessageType"));
				} else if (dsJson.has("MESSAGETYPE")) {
					message.setMessageType(dsJson.getString("MESSAGETYPE"));
				}
				if (dsJson.has("IsRealName")) {
					message.setRealName(Boolean.parseBoolean(dsJson
							.getString("IsRealName")));
				} else if (dsJson.has("ISREALNAME")) {
					message.setRealName(Boolean.parseBoolean(dsJson
							.getString("ISREALNAME")));
				}
				if (dsJson.has("MessageStatus")) {
					message.setMessageStatus(dsJson.getString("MessageStatus"));
				} else if (dsJson.has("MESSAGESTATUS")) {
					message.setMessageStatus(dsJson.getString("MESSAGESTATUS"));
				}
				if (dsJson.has("RowNumber")) {
					message.setRowNumber(dsJson.getString("RowNumber"));
				} else if (dsJson.has("ROWNUMBER")) {
					message.setRowNumber(dsJson.getString("ROWNUMBER"));
				}
				mMessageLists.add(message);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A reply with no ds key throws at the first check and returns an empty list.
		return mMessageLists;
	}
}
