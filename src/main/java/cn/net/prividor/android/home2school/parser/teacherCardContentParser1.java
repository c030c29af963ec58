/*
 * Extracts only the cardContent text from a {"NewDataSet":{"ds":...}} reply and returns it as one
 * String. A single "ds" object gives its text, or null if the key is absent. A "ds" array gives
 * the texts of the elements that have the key, joined by "\r\n".
 */
package cn.net.prividor.android.home2school.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 获取卡片活动内容
 */
public class teacherCardContentParser1 implements IParser{

    @Override
    public Object parse(Object jsonstr) {
        Log.i("teacherCardContentParser返回获取的json", jsonstr.toString() + "        null");

        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonstr.toString()).getJSONObject("NewDataSet");
            if (jsonObject.get("ds") instanceof JSONObject) {   //如果只有一条数据
                JSONObject jsonObj = jsonObject.getJSONObject("ds");

                //活动内容
                if (jsonObj.has("cardContent")) {
                    result = jsonObj.get("cardContent").toString();
                }
            }
            if (jsonObject.get("ds") instanceof JSONArray) {    //如果有多条数据
                JSONArray jsonArray = jsonObject.getJSONArray("ds");
                result = "";
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    //活动内容
                    if (jsonObj.has("cardContent")) {
                        result += jsonObj.get("cardContent").toString()+"\r\n";
                    }

                }
                // Each text was followed by "\r\n", so cutting the last two characters drops the
                // final separator: "a\r\nb\r\n" becomes "a\r\nb".
                result = result.substring(0,result.length()-2);
                return result;
            }
        } catch (Exception e) {
            // Errors are printed, and the value assigned so far is returned.
            e.printStackTrace();
        }

        return result;
    }
}
