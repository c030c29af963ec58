/*
 * Parses a reply of the form {"NewDataSet":{"ds":...}} into Dept objects, taking GroupId and
 * GroupName from each row. ds may be a single object or an array, and both shapes give a list.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Dept;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class BindGroupParser implements IParser{
    @SuppressWarnings("unused")
	@Override
    public Object parse(Object jsonData) {
        Log.i("GetWorkClassListParser返回json",jsonData.toString());
        JSONObject obj;
        JSONObject jsonObj;
        List<Dept> depts;
        // Empty text returns null rather than an empty list.
        if ("".equals(jsonData.toString())) {
            depts = null;
        } else {
            depts = new ArrayList<Dept>();
            try {
                //最外层大括号
                obj = new JSONObject(jsonData.toString());
                // One row arrives as an object and several as an array, so ds is tested for both
                // types; a ds of any other type leaves the list empty.
                JSONObject jsonDataSet = obj.getJSONObject("NewDataSet");
                //判断是否为json数组
                if(jsonDataSet.get("ds") instanceof JSONObject ) {
                    jsonObj = jsonDataSet.getJSONObject("ds");
                    Dept d = new Dept();
                    d.setDeptId(jsonObj.getString("GroupId"));
                    d.setDeptName(jsonObj.getString("GroupName"));
                    depts.add(d);
                }
                if (jsonDataSet.get("ds") instanceof JSONArray) {
                    JSONArray jsonArr = jsonDataSet.getJSONArray("ds");
                    for (int x = 0; x < jsonArr.length(); x++) {
                        jsonObj = jsonArr.getJSONObject(x);
                        Dept d = new Dept();

                        d.setDeptId(jsonObj.getString("GroupId"));
                        d.setDeptName(jsonObj.getString("GroupName"));
                        depts.add(d);
                    }
                }
            } catch (JSONException e) {
                // A malformed reply or a missing key stops parsing here; rows added before the
                // failure are still returned, so the list can be partial or empty.
                e.printStackTrace();
            }
        }
        return depts;
    }
}
