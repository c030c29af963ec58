/*
 * Parses a {"NewDataSet":{"ds":...}} reply into a List of CardContent, each holding the card text,
 * the send time and the background field. "ds" is handled both as one JSONObject and as a
 * JSONArray of them, using the same key lookups in each case. The mixed-case key ("cardContent",
 * "SendTime", "cardBackgroundStream") is tried first, then the all-caps spelling. Fields with
 * neither key stay unset. Exceptions are printed and the list collected up to that point is
 * returned.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.teacher.card.entity.CardContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 获取卡片活动内容
 */
public class teacherCardContentParser implements IParser {

    @Override
    public Object parse(Object jsonstr) {
        // jsonstr must be non-null, because toString() here is outside the try.
        Log.e("parentCardContentParser返回获取的json", jsonstr.toString() + "        null");

        List<CardContent> list = new ArrayList<CardContent>();
        try {
            JSONObject jsonObject = new JSONObject(jsonstr.toString()).getJSONObject("NewDataSet");
            // Only one of the two type checks can match. A missing "ds" throws, which yields an
            // empty list.
            if (jsonObject.get("ds") instanceof JSONObject) {   //如果只有一条数据
                JSONObject jsonObj = jsonObject.getJSONObject("ds");
                CardContent card = new CardContent();

                //活动内容
                if (jsonObj.has("cardContent")) {
                    card.setCardContent(jsonObj.get("cardContent").toString());
                }else if (jsonObj.has("CARDCONTENT")) {
                    card.setCardContent(jsonObj.get("CARDCONTENT").toString());
                }

                //发送时间
                if (jsonObj.has("SendTime")) {
                    // The send-time key is checked as "SendTime" with a capital S and then as
                    // "SENDTIME", so "sendTime" is not read.
                    card.setSendTime(jsonObj.get("SendTime").toString());
                }else if (jsonObj.has("SENDTIME")) {
                    card.setSendTime(jsonObj.get("SENDTIME").toString());
                }

                //活动图片
                if (jsonObj.has("cardBackgroundStream")) {
                    // The background value is copied as a string via toString(), whatever JSON
                    // type it arrives as.
                    card.setCardBackgroundStream(jsonObj.get("cardBackgroundStream").toString());
                }else if (jsonObj.has("CARDBACKGROUNDSTREAM")) {
                    card.setCardBackgroundStream(jsonObj.get("CARDBACKGROUNDSTREAM").toString());
                }

                list.add(card);
            }
            if (jsonObject.get("ds") instanceof JSONArray) {    //如果有多条数据
                JSONArray jsonArray = jsonObject.getJSONArray("ds");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CardContent card = new CardContent();
                    // A non-object element throws JSONException here, so the cards after it are
                    // not added.
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    //活动内容
                    if (jsonObj.has("cardContent")) {
                        card.setCardContent(jsonObj.get("cardContent").toString());
                    }else if (jsonObj.has("CARDCONTENT")) {
                        card.setCardContent(jsonObj.get("CARDCONTENT").toString());
                    }

                    //发送时间
                    if (jsonObj.has("SendTime")) {
                        card.setSendTime(jsonObj.get("SendTime").toString());
                    }else if (jsonObj.has("SENDTIME")) {
                        card.setSendTime(jsonObj.get("SENDTIME").toString());
                    }

                    //活动图片
                    if (jsonObj.has("cardBackgroundStream")) {
                        card.setCardBackgroundStream(jsonObj.get("cardBackgroundStream").toString());
                    }else if (jsonObj.has("CARDBACKGROUNDSTREAM")) {
                        card.setCardBackgroundStream(jsonObj.get("CARDBACKGROUNDSTREAM").toString());
                    }

                    list.add(card);
                }
            }
        } catch (Exception e) {
            // Printing is the only handling, and the method still returns the partial list.
            e.printStackTrace();
        }

        return list;
    }
}
