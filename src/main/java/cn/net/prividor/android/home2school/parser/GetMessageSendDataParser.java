/*
 * Turns a reply listing sent messages into a list of MessageReceiveOrSend records. The reply text
 * is parsed as JSON, its NewDataSet object is opened, and its ds entry is read either as an array
 * of rows or as one row, so a reply with one message and a reply with many both yield a list. Each
 * field is taken from its mixed-case key or, failing that, its upper-case key, and every record
 * gets message status "1". An empty reply gives null rather than an empty list.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.MessageReceiveOrSend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetMessageSendDataParser implements IParser{

	/**
	 * Returns a List of MessageReceiveOrSend, or null for an empty reply; callers receive it as
	 * Object through IParser and must cast it. On a JSONException, for example when NewDataSet or
	 * ds is absent, the trace is printed and the list built so far is returned, which may be
	 * empty.
	 */
	@Override
	public Object parse(Object jsonData) {
		
		
		List<MessageReceiveOrSend> sendList = new ArrayList<MessageReceiveOrSend>();
		
		// Only the exact empty string counts as no data; text such as "{}" goes on to JSON parsing
		// and comes back as an empty list.
		if(jsonData.toString().equals("")){
			
			sendList = null;
		}else{
			
			try {
				JSONObject json = new JSONObject(jsonData.toString())
				.getJSONObject("NewDataSet");

				// ds holds an array when the reply has several rows and a single object when it
				// has one; the two instanceof checks exclude each other, so at most one branch
				// adds records.
				if (json.get("ds") instanceof JSONArray) {
					JSONArray jsonArr = json.getJSONArray("ds");
					for (int x = 0; x < jsonArr.length(); x++) {
						JSONObject jsonObj = jsonArr.getJSONObject(x);

						MessageReceiveOrSend messageModel = new MessageReceiveOrSend();
						// Each field tries the mixed-case key first and the upper-case key second;
						// if neither exists, the field keeps whatever a new MessageReceiveOrSend
						// starts with, and the record is still added.
						if(jsonObj.has("MessageID")){
							messageModel.setMessageId(jsonObj.getString("MessageID"));
						}else if (jsonObj.has("MESSAGEID")) {
							messageModel.setMessageId(jsonObj.getString("MESSAGEID"));
						}
						if(jsonObj.has("MessageTitle")){
							messageModel.setMessageTitle(jsonObj.getString("MessageTitle"));
						}else if (jsonObj.has("MESSAGETITLE")) {
							messageModel.setMessageTitle(jsonObj.getString("MESSAGETITLE"));
						}
						if(jsonObj.has("SendTime")){
							messageModel.setSendTime(jsonObj.getString("SendTime"));
						}else if (jsonObj.has("SENDTIME")) {
							messageModel.setSendTime(jsonObj.getString("SENDTIME"));
						}
						if(jsonObj.has("MessageType")){
							messageModel.setMessageType(jsonObj.getString("MessageType"));
						}else if (jsonObj.has("MESSAGETYPE")) {
							messageModel.setMessageType(jsonObj.getString("MESSAGETYPE"));
						}
						if(jsonObj.has("IsRealName")){
							// Boolean.parseBoolean gives true only for "true" in any letter case,
							// so values such as "1" or "yes" become false.
							messageModel.setRealName(Boolean.parseBoolean(jsonObj.getString("IsRealName")));
						}else if (jsonObj.has("ISREALNAME")) {
							messageModel.setRealName(Boolean.parseBoolean(jsonObj.getString("ISREALNAME")));
						}
						if(jsonObj.has("RowNumber")){
							messageModel.setRowNumber(jsonObj.getString("RowNumber"));
						}else if (jsonObj.has("ROWNUMBER")) {
							messageModel.setRowNumber(jsonObj.getString("ROWNUMBER"));
						}
						if(jsonObj.has("SenderID")){
							messageModel.setSenderId(jsonObj.getString("SenderID"));
						}else if (jsonObj.has("SENDERID")) {
							messageModel.setSenderId(jsonObj.getString("SENDERID"));
						}
						
						//获取的是已发送，全部设置成1表示为已发送
						messageModel.setMessageStatus("1");
						sendList.add(messageModel);
					}

				}
				if (json.get("ds") instanceof JSONObject) {
					JSONObject jsonObj = json.getJSONObject("ds");

					// The single-row branch reads the same seven fields as the array branch, in a
					// different order, which does not matter because each setter writes its own
					// field.
					MessageReceiveOrSend messageModel = new MessageReceiveOrSend();
					if(jsonObj.has("MessageID")){
						messageModel.setMessageId(jsonObj.getString("MessageID"));
					}else if (jsonObj.has("MESSAGEID")) {
						messageModel.setMessageId(jsonObj.getString("MESSAGEID"));
					}
					if(jsonObj.has("SenderID")){
						messageModel.setSenderId(jsonObj.getString("SenderID"));
					}else if (jsonObj.has("SENDERID")) {
						messageModel.setSenderId(jsonObj.getString("SENDERID"));
					}
					if(jsonObj.has("MessageTitle")){
						messageModel.setMessageTitle(jsonObj.getString("MessageTitle"));
					}else if (jsonObj.has("MESSAGETITLE")) {
						messageModel.setMessageTitle(jsonObj.getString("MESSAGETITLE"));
					}
					if(jsonObj.has("SendTime")){
						messageModel.setSendTime(jsonObj.getString("SendTime"));
					}else if (jsonObj.has("SENDTIME")) {
						messageModel.setSendTime(jsonObj.getString("SENDTIME"));
					}
					if(jsonObj.has("MessageType")){
						messageModel.setMessageType(jsonObj.getString("MessageType"));
					}else if (jsonObj.has("MESSAGETYPE")) {
						messageModel.setMessageType(jsonObj.getString("MESSAGETYPE"));
					}
					if(jsonObj.has("IsRealName")){
						messageModel.setRealName(Boolean.parseBoolean(jsonObj.getString("IsRealName")));
					}else if (jsonObj.has("ISREALNAME")) {
						messageModel.setRealName(Boolean.parseBoolean(jsonObj.getString("ISREALNAME")));
					}
					if(jsonObj.has("RowNumber")){
						messageModel.setRowNumber(jsonObj.getString("RowNumber"));
					}else if (jsonObj.has("ROWNUMBER")) {
						messageModel.setRowNumber(jsonObj.getString("ROWNUMBER"));
					}
					
					//获取的是已发送，全部设置成1表示为已发送
					messageModel.setMessageStatus("1");
					sendList.add(messageModel);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sendList;
	}
	
}
