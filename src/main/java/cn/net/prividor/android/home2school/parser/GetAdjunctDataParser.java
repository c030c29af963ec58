/*
 * Parses attachment records from a {"NewDataSet":{"ds":...}} reply into Adjunct objects, taking
 * AdjunctID, AdjunctName and AdjunctUrl from each row. Empty text returns null. Otherwise a list
 * is returned, with one entry for an object-valued ds and one per element for an array.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import cn.net.prividor.android.home2school.entity.Adjunct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 * @Description: 获取附件所属信息的Parser
 */
public class GetAdjunctDataParser implements IParser {

    @SuppressWarnings("UnusedAssignment")
    @Override
    public Object parse(Object jsonData) {
        Log.i("获取附件所属信息json", "获取附件所属信息json在下面，在下面，在下面");
        Log.i("获取附件所属信息json", jsonData.toString());
        List<Adjunct> list;
        // Empty text gives null, while any other text gives a list, even when no row could be
        // read.
        if (jsonData.toString().equals("")) {
            list = null;
        } else {
            JSONObject obj;
            JSONObject jsonObj;
            list = new ArrayList<Adjunct>();
            try {
                obj = new JSONObject(jsonData.toString());
                // If NewDataSet or ds is absent, a JSONException is thrown here and the list stays
                // empty.
                JSONObject jsonDataSet = obj.getJSONObject("NewDataSet");
                //判断是否为json数组
                if (jsonDataSet.get("ds") instanceof JSONObject) {
                    jsonObj = jsonDataSet.getJSONObject("ds");
                    new Adjunct();
                    Adjunct a = new Adjunct();
                    a.setAdjunctId(jsonObj.getString("AdjunctID"));
                    a.setAdjunctName(jsonObj.getString("AdjunctName"));
                    a.setAdjunctUrl(jsonObj.getString("AdjunctUrl"));
                    list.add(a);
                }
                if (jsonDataSet.get("ds") instanceof JSONArray) {
                    JSONArray jsonArr = jsonDataSet.getJSONArray("ds");
                    // Each element must be an object with all three keys; otherwise getJSONObject
                    // or getString throws and the remaining elements are skipped.
                    for (int x = 0; x < jsonArr.length(); x++) {
                        jsonObj = jsonArr.getJSONObject(x);
                        new Adjunct();
                        Adjunct a = new Adjunct();

                        a.setAdjunctId(jsonObj.getString("AdjunctID"));
                        a.setAdjunctName(jsonObj.getString("AdjunctName"));
                        a.setAdjunctUrl(jsonObj.getString("AdjunctUrl"));
                        list.add(a);
                    }
                }
            } catch (JSONException e) {
                // Errors are only printed, and the list built so far is returned.
                e.printStackTrace();
            }
        }

        return list;
    }
}
