/*
 * Converts a {"NewDataSet":{"ds":...}} reply into a List of ClassModel, each holding a class id
 * and a class name. "ds" may be a single JSONObject or a JSONArray, and both are mapped the same
 * way. camelCase keys take precedence over all-caps ones, and a missing key leaves that field
 * unset. Any exception is printed and the list built so far is returned, so the returned list is
 * never null.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.ClassModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 返回班级对象列表
 */
public class teacherCardClassListParser implements IParser {

    @Override
    public Object parse(Object jsonstr) {
        // jsonstr must be non-null, because this call is outside the try.
        Log.i("teacherCardClassList返回获取的json", jsonstr.toString() + "        null");

        List<ClassModel> list = new ArrayList<ClassModel>();
        try {
            JSONObject jsonObject = new JSONObject(jsonstr.toString()).getJSONObject("NewDataSet");
            // If "ds" or "NewDataSet" is absent, get throws and the catch returns an empty list.
            if (jsonObject.get("ds") instanceof JSONObject) { //如果只有一条数据
                JSONObject jsonObj = jsonObject.getJSONObject("ds");
                ClassModel classm = new ClassModel();

                if (jsonObj.has("classId")) {
                    // Values are taken via toString(), so a numeric id such as 5 is stored as "5".
                    classm.setClassid(jsonObj.get("classId").toString());
                }else if (jsonObj.has("CLASSID")){
                    classm.setClassid(jsonObj.get("CLASSID").toString());
                }
                if (jsonObj.has("className")) {
                    classm.setClassName(jsonObj.get("className").toString());
                }else if (jsonObj.has("CLASSNAME")) {
                    classm.setClassName(jsonObj.get("CLASSNAME").toString());
                }
                list.add(classm);
            }
            if (jsonObject.get("ds") instanceof JSONArray) { //如果有多条数据
                JSONArray jsonArray = jsonObject.getJSONArray("ds");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ClassModel classm = new ClassModel();
                    // A non-object array element throws here, and only the classes added before it
                    // are kept.
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if (jsonObj.has("classId")) {
                        classm.setClassid(jsonObj.get("classId").toString());
                    }else if (jsonObj.has("CLASSID")){
                        classm.setClassid(jsonObj.get("CLASSID").toString());
                    }
                    if (jsonObj.has("className")) {
                        classm.setClassName(jsonObj.get("className").toString());
                    }else if (jsonObj.has("CLASSNAME")) {
                        classm.setClassName(jsonObj.get("CLASSNAME").toString());
                    }
                    list.add(classm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
