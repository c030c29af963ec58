/*
 * Reads one attachment's name and URL from a {"NewDataSet":{"ds":{...}}} reply into a single
 * Adjunct; empty text gives null.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Adjunct;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * @Description: 获取附件Parser
 */
public class GetAdjunctUrlParser implements IParser {
    @Override
    public Object parse(Object jsonData) {
        Log.i("附件获取的Json为", "看下面，看下面，看下面，看下面");
        Log.i("附件获取的Json为", jsonData.toString());
        Adjunct adjunct = null;
        if (jsonData == null || (jsonData.toString()).equals("")) {
            adjunct = null;
        } else {
            JSONObject obj;
            JSONObject jsonObj;
            try {
                obj = new JSONObject(jsonData.toString());
                JSONObject jsonDataSet = obj.getJSONObject("NewDataSet");
                // ds must be an object here; an array makes getJSONObject throw before the Adjunct
                // exists, so null is returned. If a later getString fails, the partly filled
                // Adjunct is returned.
                jsonObj = jsonDataSet.getJSONObject("ds");
                adjunct = new Adjunct();
                adjunct.setAdjunctName(jsonObj.getString("AdjunctName"));
                adjunct.setAdjunctUrl(jsonObj.getString("AdjunctUrl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return adjunct;
    }
}
