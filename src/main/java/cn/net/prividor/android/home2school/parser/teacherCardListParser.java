/*
 * Turns a JSON response into a list of CardEntity objects for the teacher card list. The text is
 * parsed and its "NewDataSet" object opened, and the "ds" member of that object is read either as
 * a single record or as an array of records. Five fields are copied from each record, each looked
 * up first under a camel-case key and then under an all-capitals key. Any parsing failure is
 * caught and the list built so far is returned, so callers get a non-null List, possibly empty.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.teacher.card.entity.CardEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 返回教师卡片列表的json解析类
 */
public class teacherCardListParser implements IParser {

	@Override
	public Object parse(Object stringOrJSON) {
		Log.i("teacherCardListParser返回获取的json",
				stringOrJSON.toString() + "        null");
		List<CardEntity> listCEntity = new ArrayList<CardEntity>();
		try {
			JSONObject json = new JSONObject(stringOrJSON.toString())
					.getJSONObject("NewDataSet");
			// A lone record arrives as an object rather than a one-element array; both shapes end
			// up as list entries, and if "ds" is neither, the list stays empty.
			if (json.get("ds") instanceof JSONObject) {
				JSONObject jsonObj = json.getJSONObject("ds");
				CardEntity cEntity = new CardEntity();
				// The camel-case key wins when both spellings are present; if neither is present
				// the setter is not called and the entity keeps whatever value it starts with.
				if (jsonObj.has("cardFlag")) {
					cEntity.setCardFlag(jsonObj.get("cardFlag").toString());
				} else if (jsonObj.has("CARDFLAG")) {
					cEntity.setCardFlag(jsonObj.get("CARDFLAG").toString());
				}
				if (jsonObj.has("cardId")) {
					cEntity.setCardId(jsonObj.get("cardId").toString());
				} else if (jsonObj.has("CARDID")) {
					cEntity.setCardId(jsonObj.get("CARDID").toString());
				}
				if (jsonObj.has("cardTime")) {
					cEntity.setCardTime(jsonObj.get("cardTime").toString());
				} else if (jsonObj.has("CARDTIME")) {
					cEntity.setCardTime(jsonObj.get("CARDTIME").toString());
				}
				if (jsonObj.has("personName")) {
					cEntity.setPersonName(jsonObj.get("personName").toString());
				} else if (jsonObj.has("PERSONNAME")) {
					cEntity.setPersonName(jsonObj.get("PERSONNAME").toString());
				}
				if (jsonObj.has("SendUser")) {
					cEntity.setSendUser(jsonObj.get("SendUser").toString());
				} else if (jsonObj.has("SENDUSER")) {
					cEntity.setSendUser(jsonObj.get("SENDUSER").toString());
				}
				listCEntity.add(cEntity);
			} else if (json.get("ds") instanceof JSONArray) {
				JSONArray ja = json.getJSONArray("ds");
				// If an element cannot be read as an object, the exception leaves the loop, and
				// entries added before it stay in the returned list.
				for (int i = 0; i < ja.length(); i++) {
					CardEntity cEntity = new CardEntity();
					JSONObject jsonObj = ja.getJSONObject(i);
					if (jsonObj.has("cardFlag")) {
						cEntity.setCardFlag(jsonObj.get("cardFlag").toString());
					} else if (jsonObj.has("CARDFLAG")) {
						cEntity.setCardFlag(jsonObj.get("CARDFLAG").toString());
					}
					if (jsonObj.has("cardId")) {
						cEntity.setCardId(jsonObj.get("cardId").toString());
					} else if (jsonObj.has("CARDID")) {
						cEntity.setCardId(jsonObj.get("CARDID").toString());
					}
					if (jsonObj.has("cardTime")) {
						cEntity.setCardTime(jsonObj.get("cardTime").toString());
					} else if (jsonObj.has("CARDTIME")) {
						cEntity.setCardTime(jsonObj.get("CARDTIME").toString());
					}
					if (jsonObj.has("personName")) {
						cEntity.setPersonName(jsonObj.get("personName")
								.toString());
					} else if (jsonObj.has("PERSONNAME")) {
						cEntity.setPersonName(jsonObj.get("PERSONNAME")
								.toString());
					}
					if (jsonObj.has("SendUser")) {
						cEntity.setSendUser(jsonObj.get("SendUser").toString());
					} else if (jsonObj.has("SENDUSER")) {
						cEntity.setSendUser(jsonObj.get("SENDUSER").toString());
					}
					listCEntity.add(cEntity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listCEntity;
	}
}
