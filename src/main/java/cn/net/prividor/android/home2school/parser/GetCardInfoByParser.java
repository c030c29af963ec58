/*
 * Converts a {"NewDataSet":{"ds":...}} reply into Card objects holding infoid and infocontent, one
 * Card per row.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import cn.net.prividor.android.home2school.entity.Card;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetCardInfoByParser implements IParser {
    @Override
    public Object parse(Object data) {
    	Log.i("GetCardInfoBy返回json:", data.toString());
        List<Card> list;
        // Empty text returns null; any other text returns a list, possibly empty.
        if(data.toString().equals("")){
        	list = null;
        }else{
        	JSONObject obj;
            JSONObject jsonObj;
            list = new ArrayList<Card>();
            try {
                obj = new JSONObject(data.toString());
                JSONObject jsonDataSet = obj.getJSONObject("NewDataSet");
                // A ds that is one object gives a one-element list; an array gives one Card per
                // element.
                if (jsonDataSet.get("ds") instanceof JSONObject) {
                    jsonObj = jsonDataSet.getJSONObject("ds");
                    Card t = new Card();
                    t.setInfoId(jsonObj.getString("infoid"));
                    t.setInfocontent(jsonObj.getString("infocontent"));
                    list.add(t);
                }
                if (jsonDataSet.get("ds") instanceof JSONArray) {
                    JSONArray jsonArr = jsonDataSet.getJSONArray("ds");
                    for (int x = 0; x < jsonArr.length(); x++) {
                        jsonObj = jsonArr.getJSONObject(x);
                        Card t = new Card();
                        t.setInfoId(jsonObj.getString("infoid"));
                        t.setInfocontent(jsonObj.getString("infocontent"));
                        list.add(t);
                    }
                }
            } catch (JSONException e) {
                // On a JSONException the cards added so far are returned.
                e.printStackTrace();
            }
            
        }
        
        return list;
    }

}
