/*
 * Builds a List of ClassBetter items from a {"NewDataSet":{"ds":...}} reply, where "ds" is one
 * JSONObject for a single item or a JSONArray for several. Each item gets a course, a date, a
 * description, a readable lesson label, an integer type, rows and a teacher name, and for most of
 * these the camelCase key is tried before the all-caps one. The date is cut to its first 10
 * characters and the lesson code is mapped to a label before it is stored. An empty reply string
 * yields null rather than an empty list, so callers must check for it. JSON errors are printed and
 * leave the list with whatever was added before them.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.ClassBetter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 教师端信息列表接口
 */
public class parentClassBetterListParser implements IParser {

    @Override
    public Object parse(Object jsonstr) {

        // jsonstr must be non-null, since toString() runs here before any check or try block.
        Log.i("parentClassBetterListParser返回的json为", "看下面，看下面，看下面，看下面"+jsonstr.toString());
        Log.i("教师端信息列表返回的json为", jsonstr.toString());
        List<ClassBetter> list = null;
        // Separates "no reply", which gives a null result, from a reply with no usable records,
        // which gives an empty or partial list.
        if (jsonstr.toString().equals("")) {
            list = null;
        } else {
            list = new ArrayList<ClassBetter>();
            try {
                JSONObject jsonObject = new JSONObject(jsonstr.toString()).getJSONObject("NewDataSet");
                // Both branches are tested on every call, but "ds" can be only one type. If "ds"
                // or "NewDataSet" is missing, the JSONException from get ends parsing with an
                // empty list.
                if (jsonObject.get("ds") instanceof JSONObject) {
                    JSONObject jsonObj = jsonObject.getJSONObject("ds");
                    ClassBetter cb = new ClassBetter();

                    //课程
                    if (jsonObj.has("course")) {
                        // When a key is present in both spellings, the camelCase value wins and
                        // the all-caps one is ignored.
                        cb.setCourse(jsonObj.getString("course"));
                    } else if (jsonObj.has("COURSE")) {
                        cb.setCourse(jsonObj.getString("COURSE"));
                    }
                    //创建时间
                    if (jsonObj.has("dateTime")) {
                        String date = jsonObj.getString("dateTime");
                        // Keeps only the first 10 characters, so a 19-character "yyyy-MM-dd
                        // HH:mm:ss" value becomes "yyyy-MM-dd". A value shorter than 10 characters
                        // leaves dateTime unset.
                        if (date.length() >= 10) {
                            cb.setDateTime(date.substring(0, 10));
                        }

                    } else if (jsonObj.has("DATETIME")) {
                        String date = jsonObj.getString("DATETIME");
                        if (date.length() >= 10) {
                            cb.setDateTime(date.substring(0, 10));
                        }
                    }
                    //内容
                    if (jsonObj.has("descr")) {
                        cb.setDescr(jsonObj.getString("descr"));
                    } else if (jsonObj.has("DESCR")) {
                        cb.setDescr(jsonObj.getString("DESCR"));
                    }
                    //节次(第三节)
                    if (jsonObj.has("jieCi")) {
                        // Code "1001" is labelled 早自习 and "1002" is labelled 晚自习. Any other value
                        // is wrapped as 第n节, so "3" becomes 第3节.
                        if("1001".equals(jsonObj.getString("jieCi"))){
                            cb.setJieci("早自习");
                        }else if("1002".equals(jsonObj.getString("jieCi"))){
                            cb.setJieci("晚自习");
                        }else {
                            cb.setJieci("第"+jsonObj.getString("jieCi")+"节");
                        }
                    } else if (jsonObj.has("JIECI")) {
                        if("1001".equals(jsonObj.getString("JIECI"))){
                            cb.setJieci("早自习");
                        }else if("1002".equals(jsonObj.getString("JIECI"))){
                            cb.setJieci("晚自习");
                        }else{
                            cb.setJieci("第"+jsonObj.getString("JIECI")+"节");
                        }
                    }
                    //信息类型
                    if (jsonObj.has("jOrkType")) {
                        // Only the camelCase key is read here. The value is read as text and then
                        // parsed, so "2" gives 2. A non-numeric value makes parseInt throw
                        // NumberFormatException, which is not a JSONException and so passes out of
                        // parse uncaught.
                        cb.setjOrKType(Integer.parseInt(jsonObj.getString("jOrkType")));
                    }
                    //信息所在节次
                    if (jsonObj.has("rows")) {
                        // The all-caps fallback key is ROWES, so only "rows" or "ROWES" fill this
                        // field.
                        cb.setRows(jsonObj.getString("rows"));
                    } else if (jsonObj.has("ROWES")) {
                        cb.setRows(jsonObj.getString("ROWES"));
                    }
                    //推送信息的老师名称
                    if (jsonObj.has("teacherName")) {
                        cb.setTeacherName(jsonObj.getString("teacherName"));
                    } else if (jsonObj.has("TEACHERNAME")) {
                        cb.setTeacherName(jsonObj.getString("TEACHERNAME"));
                    }
                    list.add(cb);
                }
                if (jsonObject.get("ds") instanceof JSONArray) {
                    // The array branch repeats the single-object mapping for each element, so keep
                    // the two branches in step when changing a field.
                    JSONArray jsonArr = jsonObject.getJSONArray("ds");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // A non-object element throws JSONException here, so items after it are
                        // dropped while earlier ones stay in the list.
                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                        ClassBetter cb = new ClassBetter();

                        //课程
                        if (jsonObj.has("course")) {
                            cb.setCourse(jsonObj.getString("course"));
                        } else if (jsonObj.has("COURSE")) {
                            cb.setCourse(jsonObj.getString("COURSE"));
                        }
                        //创建时间
                        if (jsonObj.has("dateTime")) {
                            String date = jsonObj.getString("dateTime");
                            // This is the same 10-character cut as in the single-object branch,
                            // and shorter values leave dateTime unset.
                            if (date.length() >= 10) {
                                cb.setDateTime(date.substring(0, 10));
                            }
                        } else if (jsonObj.has("DATETIME")) {
                            String date = jsonObj.getString("DATETIME");
                            if (date.length() >= 10) {
                                cb.setDateTime(date.substring(0, 10));
                            }
                        }
                        //内容
                        if (jsonObj.has("descr")) {
                            cb.setDescr(jsonObj.getString("descr"));
                        } else if (jsonObj.has("DESCR")) {
                            cb.setDescr(jsonObj.getString("DESCR"));
                        }
                        //节次(第三节)
                        if (jsonObj.has("jieCi")) {
                            if("1001".equals(jsonObj.getString("jieCi"))){
                                cb.setJieci("早自习");
                            }else if("1002".equals(jsonObj.getString("jieCi"))){
                                cb.setJieci("晚自习");
                            }else {
                                cb.setJieci("第"+jsonObj.getString("jieCi")+"节");
                            }
                        } else if (jsonObj.has("JIECI")) {
                            if("1001".equals(jsonObj.getString("JIECI"))){
                                cb.setJieci("早自习");
                            }else if("1002".equals(jsonObj.getString("JIECI"))){
                                cb.setJieci("晚自习");
                            }else{
                                cb.setJieci("第"+jsonObj.getString("JIECI")+"节");
                            }
                        }
                        //信息类型
                        if (jsonObj.has("jOrkType")) {
                            // Parsing works as in the single-object branch: text "2" becomes 2,
                            // and non-numeric text throws past the JSONException handler.
                            cb.setjOrKType(Integer.parseInt(jsonObj.getString("jOrkType")));
                        }
                        //信息所在节次
                        if (jsonObj.has("rows")) {
                            cb.setRows(jsonObj.getString("rows"));
                        } else if (jsonObj.has("ROWES")) {
                            cb.setRows(jsonObj.getString("ROWES"));
                        }
                        //推送信息的老师名称
                        if (jsonObj.has("teacherName")) {
                            cb.setTeacherName(jsonObj.getString("teacherName"));
                        } else if (jsonObj.has("TEACHERNAME")) {
                            cb.setTeacherName(jsonObj.getString("TEACHERNAME"));
                        }
                        list.add(cb);
                    }
                }
            } catch (JSONException e) {

                // Only JSON errors are caught here, and the returned list keeps the items added
                // before the error.
                e.printStackTrace();
            }
        }


        // The result is null only for an empty reply string. Otherwise it is a list, which may be
        // empty.
        return list;
    }
}
