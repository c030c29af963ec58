/*
 * Turns a server reply shaped as {"NewDataSet":{"ds":...}} into a List of StudentEntity, one for
 * each record, holding class id, class name, user id and user name. The "ds" value is read either
 * as a single JSONObject or as a JSONArray of them, and both shapes fill the same list the same
 * way. Each field takes the camelCase key first and falls back to the all-caps key. A record with
 * neither key leaves that field unset. Parse failures are caught, so the caller gets a list that
 * may be empty or may hold only the records read before the failure.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.teacher.card.entity.StudentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 卡片学生列表接口
 */
public class cardStudentListParser implements IParser {

    @Override
    public Object parse(Object jsonstr) {
        // jsonstr must be non-null, because this toString() runs outside the try and a null
        // argument throws out of parse.
        Log.e("cardStudentListParser返回获取的json", jsonstr.toString() + "        null");

        List<StudentEntity> list = new ArrayList<StudentEntity>();
        try {
            JSONObject jsonObject = new JSONObject(jsonstr.toString()).getJSONObject("NewDataSet");
            // Both instanceof checks run, but "ds" can match only one of them. A missing "ds" or
            // "NewDataSet" makes get throw JSONException, and the catch then returns an empty
            // list.
            if (jsonObject.get("ds") instanceof JSONObject) {   //如果只有一条数据
                JSONObject jsonObj = jsonObject.getJSONObject("ds");
                StudentEntity stu = new StudentEntity();

                //班级id
                if (jsonObj.has("classId")) {
                    // get(...).toString() also accepts numeric values, so an id of 12 is stored as
                    // "12".
                    stu.setClassId(jsonObj.get("classId").toString());
                }else if (jsonObj.has("CLASSID")) {
                    stu.setClassId(jsonObj.get("CLASSID").toString());
                }
                //班级名称
                if (jsonObj.has("className")) {
                    stu.setClassName(jsonObj.get("className").toString());
                }else if (jsonObj.has("CLASSNAME")) {
                    stu.setClassName(jsonObj.get("CLASSNAME").toString());
                }
                //用户id
                if (jsonObj.has("userId")) {
                    stu.setUserId(jsonObj.get("userId").toString());
                }else if (jsonObj.has("USERID")) {
                    stu.setUserId(jsonObj.get("USERID").toString());
                }
                //用户名称
                if (jsonObj.has("userName")) {
                    stu.setUserName(jsonObj.get("userName").toString());
                }else if (jsonObj.has("USERNAME")) {
                    stu.setUserName(jsonObj.get("USERNAME").toString());
                }

                list.add(stu);
            }
            if (jsonObject.get("ds") instanceof JSONArray) {    //如果有多条数据
                JSONArray jsonArray = jsonObject.getJSONArray("ds");
                // Each element must itself be an object. A non-object entry makes getJSONObject
                // throw, which ends the loop and keeps only the earlier records.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    StudentEntity stu = new StudentEntity();

                    //班级id
                    if (jsonObj.has("classId")) {
                        stu.setClassId(jsonObj.get("classId").toString());
                    }else if (jsonObj.has("CLASSID")) {
                        stu.setClassId(jsonObj.get("CLASSID").toString());
                    }
                    //班级名称
                    if (jsonObj.has("className")) {
                        stu.setClassName(jsonObj.get("className").toString());
                    }else if (jsonObj.has("CLASSNAME")) {
                        stu.setClassName(jsonObj.get("CLASSNAME").toString());
                    }
                    //用户id
                    if (jsonObj.has("userId")) {
                        stu.setUserId(jsonObj.get("userId").toString());
                    }else if (jsonObj.has("USERID")) {
                        stu.setUserId(jsonObj.get("USERID").toString());
                    }
                    //用户名称
                    if (jsonObj.has("userName")) {
                        stu.setUserName(jsonObj.get("userName").toString());
                    }else if (jsonObj.has("USERNAME")) {
                        stu.setUserName(jsonObj.get("USERNAME").toString());
                    }

                    list.add(stu);
                }
            }
        } catch (Exception e) {
            // The error is only printed, and parse still returns the list built so far.
            e.printStackTrace();
        }

        return list;
    }
}
