/*
 * Builds a list of CardByTeacher entries from a {"NewDataSet":{"ds":...}} reply, copying csid,
 * studentname, studentno, studentsysid and time from each row as strings. Rows are handled the
 * same way whether ds holds one object or an array.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.CardByTeacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * @Description: 根据老师查询孝敬卡列表
 */
public class GetCardByTeacherIDParser implements IParser {
    @Override
    public Object parse(Object jsonData) {
        Log.e("孝敬卡列表查询返回json为", jsonData.toString() + "    **null");
        JSONObject json;
        JSONObject jsonObj;
        // Created before the emptiness check and replaced by null for empty text, so an empty
        // reply returns null.
        List<CardByTeacher> cardList = new ArrayList<CardByTeacher>();
        if ((jsonData.toString()).equals("")) {
            Log.i("这个json为空", "这个json为空这个json为空这个json为空");
            cardList = null;
        } else {
            try {
                json = new JSONObject(jsonData.toString());
                JSONObject jsonDataSet = json.getJSONObject("NewDataSet");
                // An object-valued ds yields exactly one card.
                if (jsonDataSet.get("ds") instanceof JSONObject) {
                    jsonObj = jsonDataSet.getJSONObject("ds");
                    CardByTeacher c = new CardByTeacher();
                    c.setCardId(jsonObj.getString("csid"));
                    c.setStudentName(jsonObj.getString("studentname"));
                    c.setStudentNo(jsonObj.getString("studentno"));
                    c.setStudentSysId(jsonObj.getString("studentsysid"));
                    c.setTime(jsonObj.getString("time"));
                    cardList.add(c);
                }
                if (jsonDataSet.get("ds") instanceof JSONArray) {
                    JSONArray jsonArr = jsonDataSet.getJSONArray("ds");
                    Log.i("json返回个数为", jsonArr.length() + "");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // A row missing any of the five keys throws, which leaves only the earlier
                        // rows in the list.
                        jsonObj = jsonArr.getJSONObject(i);
                        CardByTeacher c = new CardByTeacher();
                        c.setCardId(jsonObj.getString("csid"));
                        c.setStudentName(jsonObj.getString("studentname"));
                        c.setStudentNo(jsonObj.getString("studentno"));
                        c.setStudentSysId(jsonObj.getString("studentsysid"));
                        c.setTime(jsonObj.getString("time"));
                        cardList.add(c);
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only printed; whatever was added is returned, possibly an empty
                // list.
                e.printStackTrace();
            }
        }
        return cardList;
    }
}
