/*
 * Reads a {"NewDataSet":{"ds":...}} reply into a List of Grade, each holding a grade id and a
 * grade name. "ds" is accepted as a single JSONObject or as a JSONArray, and both paths apply the
 * same lookups. The camelCase key is tried before the all-caps one, and a field is left unset when
 * neither exists. Failures are caught and printed, and the caller receives the grades read before
 * the failure, which may be none.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Grade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 返回年级对象列表
 */
public class teacherCardGradeListParser implements IParser {

    @Override
    public Object parse(Object jsonstr) {
        // toString() on jsonstr runs before the try, so a null argument throws out of parse.
        Log.i("teacherCardGradeList返回获取的json", jsonstr.toString() + "        null");

        List<Grade> list = new ArrayList<Grade>();
        try {
            JSONObject jsonObject = new JSONObject(jsonstr.toString()).getJSONObject("NewDataSet");
            // A reply without "ds" makes get throw, and the catch then returns the still-empty
            // list.
            if (jsonObject.get("ds") instanceof JSONObject) {   //如果只有一条数据
                JSONObject jsonObj = jsonObject.getJSONObject("ds");
                Grade grade = new Grade();

                if (jsonObj.has("gradeId")) {
                    // toString() turns a numeric id such as 3 into "3".
                    grade.setGradeId(jsonObj.get("gradeId").toString());
                }else if (jsonObj.has("GRADEID")) {
                    grade.setGradeId(jsonObj.get("GRADEID").toString());
                }
                if (jsonObj.has("gradeName")) {
                    grade.setGradeName(jsonObj.get("gradeName").toString());
                }else if (jsonObj.has("GRADENAME")) {
                    grade.setGradeName(jsonObj.get("GRADENAME").toString());
                }

                list.add(grade);
            }
            if (jsonObject.get("ds") instanceof JSONArray) {    //如果有多条数据
                JSONArray jsonArray = jsonObject.getJSONArray("ds");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object entry in the array throws here, so only the grades before it
                    // are returned.
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    Grade grade = new Grade();

                    if (jsonObj.has("gradeId")) {
                        grade.setGradeId(jsonObj.get("gradeId").toString());
                    }else if (jsonObj.has("GRADEID")) {
                        grade.setGradeId(jsonObj.get("GRADEID").toString());
                    }
                    if (jsonObj.has("gradeName")) {
                        grade.setGradeName(jsonObj.get("gradeName").toString());
                    }else if (jsonObj.has("GRADENAME")) {
                        grade.setGradeName(jsonObj.get("GRADENAME").toString());
                    }

                    list.add(grade);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
