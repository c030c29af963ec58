/*
 * Turns a {"NewDataSet":{"ds":...}} reply into a List of CardInfo, each holding an info text and
 * an info id. "ds" is read either as one JSONObject or as a JSONArray. In both cases "Info" and
 * "infoID" are tried before their all-caps forms, and absent keys leave the field unset. Errors
 * are printed and the list gathered so far is returned.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.teacher.card.entity.CardInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 获取卡片信息
 */
public class teacherCardInfoByParser implements IParser {
    @Override
    public Object parse(Object jsonstr) {

        // jsonstr must be non-null, because toString() here runs outside the try.
        Log.e("teacherCardInfoByParser返回获取的json", jsonstr.toString() + "        null");

        List<CardInfo> list = new ArrayList<CardInfo>();
        try {
            JSONObject jsonObject = new JSONObject(jsonstr.toString()).getJSONObject("NewDataSet");

            // A missing "ds" throws JSONException, and the method then returns an empty list.
            if (jsonObject.get("ds") instanceof JSONObject) {   //如果只有一条数据
                CardInfo cardInfo = new CardInfo();
                JSONObject jsonObj = jsonObject.getJSONObject("ds");

                if (jsonObj.has("Info")) {
                    cardInfo.setInfo(jsonObj.get("Info").toString());
                }else if (jsonObj.has("INFO")) {
                    cardInfo.setInfo(jsonObj.get("INFO").toString());
                }
                // The id key is "infoID" with a capital D, so "infoId" is not read.
                if (jsonObj.has("infoID")) {
                    cardInfo.setInfoId(jsonObj.get("infoID").toString());
                }else if (jsonObj.has("INFOID")) {
                    cardInfo.setInfoId(jsonObj.get("INFOID").toString());
                }

                list.add(cardInfo);
            }

            if (jsonObject.get("ds") instanceof JSONArray) {    //如果有多条数据
                JSONArray jsonArray = jsonObject.getJSONArray("ds");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    CardInfo cardInfo = new CardInfo();

                    if (jsonObj.has("Info")) {
                        cardInfo.setInfo(jsonObj.get("Info").toString());
                    }else if (jsonObj.has("INFO")) {
                        cardInfo.setInfo(jsonObj.get("INFO").toString());
                    }
                    if (jsonObj.has("infoID")) {
                        cardInfo.setInfoId(jsonObj.get("infoID").toString());
                    }else if (jsonObj.has("INFOID")) {
                        cardInfo.setInfoId(jsonObj.get("INFOID").toString());
                    }
                    list.add(cardInfo);
                }
                // This return gives the same list as the final return, while the single-object
                // branch falls through to that final return instead.
                return list;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }
}
