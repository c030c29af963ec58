/*
 * Parses one or more teacher-info records from NewDataSet.ds into a list of TeacherInfo, accepting
 * several key spellings for each field. Class, grade and true name are set by successive
 * has-checks, so a later spelling overwrites an earlier one when both are present. Order id is
 * read only from ORDERID. School type is reduced to the two labels 小学 and 初中: a raw value of "0"
 * or "小学" gives 小学, and anything else, including no school-type key at all, gives 初中. An empty
 * reply returns an empty list rather than null. A JSONException is printed, and the teachers
 * already added are returned.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析获取一个老师的姓名和学校类型
 */
public class GetTeacherNameAndSchoolTypeParser implements IParser{

@Override
public Object parse(Object jsondata) {
	Log.e("GetTeacherNameAndSchoolType返回json",jsondata.toString());
	List<TeacherInfo> teacherList = new ArrayList<TeacherInfo>();
	// Empty text skips parsing, so callers get an empty list, never null, for an empty reply.
	if(!jsondata.toString().equals("")){
		try {
			JSONObject js = new JSONObject(jsondata.toString());
			js = js.getJSONObject("NewDataSet");
			if (js.get("ds") instanceof JSONObject) {//如果是object
				JSONObject item = js.getJSONObject("ds");
				TeacherInfo teacherInfo = new TeacherInfo();
				// The upper-case check runs second, so when classID and CLASSID are both present
				// CLASSID wins; the grade id follows the same rule.
				if(item.has("classID")){teacherInfo.setClassId(item.getString("classID"));}//教学班id
				if(item.has("CLASSID")){teacherInfo.setClassId((item.getString("CLASSID")));}//教学班id
				if(item.has("gradeID")){teacherInfo.setGradeId(item.getString("gradeID"));}//教学年级id
				if(item.has("GRADEID")){teacherInfo.setGradeId((item.getString("GRADEID")));}//教学年级id
				if(item.has("ORDERID")){teacherInfo.setOrderId(item.getString("ORDERID"));}
				// In this branch ASSCHOOLTYPE takes precedence over SchoolType when both exist.
				if(item.has("SchoolType")||item.has("ASSCHOOLTYPE")){
					String s="";
					if(item.has("ASSCHOOLTYPE")){
						s=item.getString("ASSCHOOLTYPE");
					}
					else{
						if(item.has("SchoolType")){
							s=item.getString("SchoolType");
						}
					}
					// For example, "0" or "小学" gives 小学, while "1", "初中" or an empty s gives 初中.
					if(s.equals("0")||s.equals("小学")){//区分小学和初中
						teacherInfo.setSchoolType("小学");
					}else{
						teacherInfo.setSchoolType("初中");
					}
				}
				else{
					// This branch is reached only when neither SchoolType nor ASSCHOOLTYPE exists,
					// so SCHOOLTYPE is the only key that can supply s here. With none of the three
					// keys, s stays "" and the result is 初中.
					String s="";
					if(item.has("ASSCHOOLTYPE")){
						s=item.getString("ASSCHOOLTYPE");
					}else{
						if(item.has("SchoolType")){
							s=item.getString("SchoolType");
						}else if(item.has("SCHOOLTYPE")){
							s=item.getString ("SCHOOLTYPE");
						}
					}
					if(s.equals("0")||s.equals("小学")){//区分小学和初中
						teacherInfo.setSchoolType("小学");
					}else{
						teacherInfo.setSchoolType("初中");
					}
				}
				// These checks run in order, so TRUENAME overrides truename, which overrides
				// TrueName. With no key the true name is left unset.
				if(item.has("TrueName")){teacherInfo.setTrueName(item.getString("TrueName"));}
				if(item.has("truename")){teacherInfo.setTrueName(item.getString("truename"));}
				if(item.has("TRUENAME")){teacherInfo.setTrueName(item.getString("TRUENAME"));}
				teacherList.add(teacherInfo);
			}
			if (js.get("ds") instanceof JSONArray) {// 是数组
				JSONArray array = js.getJSONArray("ds");
				for (int i = 0; i < array.length(); i++) {
					// Array elements follow exactly the same key precedence and school-type rules
					// as the single-object case.
					js = array.getJSONObject(i);
					TeacherInfo teacherInfo = new TeacherInfo();
					if(js.has("classID")){teacherInfo.setClassId(js.getString("classID"));}//教学班id
					if(js.has("CLASSID")){teacherInfo.setClassId((js.getString("CLASSID")));}//教学班id
					if(js.has("gradeID")){teacherInfo.setGradeId(js.getString("gradeID"));}//教学年级id
					if(js.has("GRADEID")){teacherInfo.setGradeId((js.getString("GRADEID")));}//教学年级id
					if(js.has("ORDERID")){teacherInfo.setOrderId(js.getString("ORDERID"));}
					if(js.has("SchoolType")||js.has("ASSCHOOLTYPE")){
						String s="";
						if(js.has("ASSCHOOLTYPE")){
							s=js.getString("ASSCHOOLTYPE");
						}
						else{
							if(js.has("SchoolType")){
								s=js.getString("SchoolType");
							}
						}
						if(s.equals("0")||s.equals("小学")){//区分小学和初中
							teacherInfo.setSchoolType("小学");
						}else{
							teacherInfo.setSchoolType("初中");
						}
						
					}
					else{
						String s="";
						if(js.has("ASSCHOOLTYPE")){
							s=js.getString("ASSCHOOLTYPE");
						}else{
							if(js.has("SchoolType")){
								s=js.getString("SchoolType");
							}else if(js.has("SCHOOLTYPE")){
								s=js.getString ("SCHOOLTYPE");
							}
						}
						if(s.equals("0")||s.equals("小学")){//区分小学和初中
							teacherInfo.setSchoolType("小学");
						}else{
							teacherInfo.setSchoolType("初中");
						}
					}
					if(js.has("TrueName")){teacherInfo.setTrueName(js.getString("TrueName"));}
					if(js.has("truename")){teacherInfo.setTrueName(js.getString("truename"));}
					if(js.has("TRUENAME")){teacherInfo.setTrueName(js.getString("TRUENAME"));}
					teacherList.add(teacherInfo);
				}
			}// 是array
		}catch( JSONException e) {
			// Records added before the failing key stay in teacherList.
			e.printStackTrace();
		}
		// Logs the count, which is 0 when ds was neither an object nor an array.
		Log.e("集合长度",teacherList.size()+"=============");	
	}
	
	return teacherList;
}

}
