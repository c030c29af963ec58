/*
 * Reads card templates from NewDataSet.ds into a List of CardTemplateEntity. ds may be a single
 * object or an array, and each entry maps cardId, cardName and cardBackgroundStream, falling back
 * to their upper-case keys. Any exception is caught, and the list built so far is returned, so the
 * result is never null but may be empty or partial.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.teacher.card.entity.CardTemplateEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 获取卡片列表解析类
 */
public class cardSendListParser implements IParser {

	@Override
	public Object parse(Object stringOrJSON) {
		Log.e("cardSendListParser返回获取的json", stringOrJSON.toString()+"        null");
		// One variable is reused for every card, but a new entity is created before each add, so
		// list entries are distinct objects.
		CardTemplateEntity c;
		List<CardTemplateEntity> list=new ArrayList<CardTemplateEntity>();
		try {
			JSONObject json=new JSONObject(stringOrJSON.toString());
			JSONObject js=json.getJSONObject("NewDataSet");
			// A missing ds makes get throw, which gives an empty list. A ds that is neither an
			// object nor an array also leaves the list empty.
			if(js.get("ds") instanceof JSONObject){
				JSONObject jsonObj=js.getJSONObject("ds");
				c=new CardTemplateEntity();
				if(jsonObj.has("cardId")){
					// get(...).toString() turns numbers into text, and a JSON null becomes the
					// string "null". A field whose keys are both absent stays unset.
					c.setCardId(jsonObj.get("cardId").toString());
				}else if(jsonObj.has("CARDID")){
					c.setCardId(jsonObj.get("CARDID").toString());
				}
				if(jsonObj.has("cardName")){
					c.setCardName(jsonObj.get("cardName").toString());
				}else if(jsonObj.has("CARDNAME")){
					c.setCardName(jsonObj.get("CARDNAME").toString());
				}
				if(jsonObj.has("cardBackgroundStream")){
					c.setCardBackgroundStream(jsonObj.get("cardBackgroundStream").toString());
				}else if(jsonObj.has("CARDBACKGROUNDSTREAM")){
					c.setCardBackgroundStream(jsonObj.get("CARDBACKGROUNDSTREAM").toString());
				}
				list.add(c);
			}else if(js.get("ds") instanceof JSONArray){
				JSONArray ja=js.getJSONArray("ds");
				for(int i=0;i<ja.length();i++){
					c=new CardTemplateEntity();
					// A non-object array element throws here, ending the loop while keeping the
					// cards already added.
					JSONObject jsonObj=ja.getJSONObject(i);
					if(jsonObj.has("cardId")){
						c.setCardId(jsonObj.get("cardId").toString());
					}else if(jsonObj.has("CARDID")){
						c.setCardId(jsonObj.get("CARDID").toString());
					}
					if(jsonObj.has("cardName")){
						c.setCardName(jsonObj.get("cardName").toString());
					}else if(jsonObj.has("CARDNAME")){
						c.setCardName(jsonObj.get("CARDNAME").toString());
					}
					if(jsonObj.has("cardBackgroundStream")){
						c.setCardBackgroundStream(jsonObj.get("cardBackgroundStream").toString());
					}else if(jsonObj.has("CARDBACKGROUNDSTREAM")){
						c.setCardBackgroundStream(jsonObj.get("CARDBACKGROUNDSTREAM").toString());
					}
					list.add(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
