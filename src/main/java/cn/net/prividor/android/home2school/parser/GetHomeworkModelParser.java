/*
 * Reads one homework's details into a HomeworkContent from the ds entry under NewDataSet. When ds
 * is a single object, every field comes from it. When ds is an array, the class names of all rows
 * are joined and every other field is taken from the first row. Each field has a fixed rule for a
 * missing key: some fall back to an upper-case key and otherwise stay unset, and the rest default
 * to an empty string. Any JSON error yields null rather than a partial result.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.HomeworkContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetHomeworkModelParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		// Only an exactly empty string is turned away here. Other text that cannot be parsed
		// reaches the catch and also gives null.
		if (jsonData.toString().equals("")) {
			return null;
		}
		HomeworkContent hwContent = new HomeworkContent();
		try {
			JSONObject json = new JSONObject(jsonData.toString())
					.getJSONObject("NewDataSet");

			// get throws when ds is missing, which leads to null.
			if (json.get("ds") instanceof JSONObject) {

				JSONObject jsonObj = json.getJSONObject("ds");

				// In the single-row case the class name has no trailing comma, unlike the joined
				// names built in the array branch.
				if (jsonObj.has("CLASSNAME")) {
					hwContent.setClassName(jsonObj.getString("CLASSNAME"));
				} else {
					hwContent.setClassName("");
				}

				if (jsonObj.has("AdjunctID")) {
					hwContent.setAdjunctID(jsonObj.getString("AdjunctID"));
				} else {
					hwContent.setAdjunctID("");
				}
				if (jsonObj.has("ClassID")) {
					hwContent.setClassID(jsonObj.getString("ClassID"));
				} else {
					hwContent.setClassID("");
				}
				if (jsonObj.has("CourseID")) {
					hwContent.setCourseID(jsonObj.getString("CourseID"));
				} else {
					hwContent.setCourseID("");
				}
				// A field with an else-if fallback keeps the HomeworkContent default when neither
				// key exists; this does not throw.
				if (jsonObj.has("CourseName")) {
					hwContent.setCourseName(jsonObj.getString("CourseName"));
				} else if (jsonObj.has("COURSENAME")) { 
					hwContent.setCourseName(jsonObj.getString("COURSENAME"));
				}
				if (jsonObj.has("FinishTime")) {
					hwContent.setFinishTime(jsonObj.getString("FinishTime"));
				} else if (jsonObj.has("ENDDATE")) { 
					hwContent.setFinishTime(jsonObj.getString("ENDDATE"));
				}
				if (jsonObj.has("Remark")) {
					hwContent.setRemark(jsonObj.getString("Remark"));
				} else if (jsonObj.has("CONTENT")) { 
					hwContent.setRemark(jsonObj.getString("CONTENT"));
				} 
				if (jsonObj.has("SendTime")) {
					hwContent.setSendTime(jsonObj.getString("SendTime"));
				} else if (jsonObj.has("SENDTIME")) { 
					hwContent.setSendTime(jsonObj.getString("SENDTIME"));
				}

				if (jsonObj.has("SendUser")) {
					hwContent.setSendUser(jsonObj.getString("SendUser"));
				} else {
					hwContent.setSendUser("");
				}
				if (jsonObj.has("TermID")) {
					hwContent.setTermID(jsonObj.getString("TermID"));
				} else {
					hwContent.setTermID("");
				}
				if (jsonObj.has("Title")) {
					hwContent.setTitle(jsonObj.getString("Title"));
				} else if (jsonObj.has("HOMEWORKTITLE")) { 
					hwContent.setTitle(jsonObj.getString("HOMEWORKTITLE"));
				}
				if (jsonObj.has("truename")) {
					hwContent.setTureName(jsonObj.getString("truename"));
				} else if (jsonObj.has("TRUENAME")) { 
					hwContent.setTureName(jsonObj.getString("TRUENAME"));
				}
				if (jsonObj.has("WorkID")) {
					hwContent.setWorkID(jsonObj.getString("WorkID"));
				} else if (jsonObj.has("HOMEWORKID")) { 
					hwContent.setWorkID(jsonObj.getString("HOMEWORKID"));
				}

			} else {
				// Any ds that is not a JSONObject lands here, and getJSONArray throws unless ds is
				// an array, so a string value gives null. An empty array makes getJSONObject(0)
				// throw, which also gives null.
				JSONArray array = json.getJSONArray("ds");
				JSONObject jsonObj = array.getJSONObject(0);

				// Each row adds its class name followed by a comma, so rows with CLASSNAME "A" and
				// "B" give "A,B,". Rows without the key add nothing, and if no row has it the name
				// is empty.
				String className = "";
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj2 = array.getJSONObject(i);
					if (jsonObj2.has("CLASSNAME")) {
						className = className
								+ jsonObj2.getString("CLASSNAME") + ",";
					}
				}
				hwContent.setClassName(className);

				// From here on only the first row is read, so values that differ in later rows are
				// ignored.
				if (jsonObj.has("AdjunctID")) {
					hwContent.setAdjunctID(jsonObj.getString("AdjunctID"));
				} else {
					hwContent.setAdjunctID("");
				}
				if (jsonObj.has("ClassID")) {
					hwContent.setClassID(jsonObj.getString("ClassID"));
				} else {
					hwContent.setClassID("");
				}
				if (jsonObj.has("CourseID")) {
					hwContent.setCourseID(jsonObj.getString("CourseID"));
				} else {
					hwContent.setCourseID("");
				}
				if (jsonObj.has("CourseName")) {
					hwContent.setCourseName(jsonObj.getString("CourseName"));
				} else if (jsonObj.has("COURSENAME")) { 
					hwContent.setCourseName(jsonObj.getString("COURSENAME"));
				}
				if (jsonObj.has("FinishTime")) {
					hwContent.setFinishTime(jsonObj.getString("FinishTime"));
				} else if (jsonObj.has("ENDDATE")) { 
					hwContent.setFinishTime(jsonObj.getString("ENDDATE"));
				}
				if (jsonObj.has("Remark")) {
					hwContent.setRemark(jsonObj.getString("Remark"));
				} else if (jsonObj.has("CONTENT")) { 
					hwContent.setRemark(jsonObj.getString("CONTENT"));
				} 
				if (jsonObj.has("SendTime")) {
					hwContent.setSendTime(jsonObj.getString("SendTime"));
				} else if (jsonObj.has("SENDTIME")) { 
					hwContent.setSendTime(jsonObj.getString("SENDTIME"));
				}

				if (jsonObj.has("SendUser")) {
					hwContent.setSendUser(jsonObj.getString("SendUser"));
				} else {
					hwContent.setSendUser("");
				}
				if (jsonObj.has("TermID")) {
					hwContent.setTermID(jsonObj.getString("TermID"));
				} else {
					hwContent.setTermID("");
				}
				if (jsonObj.has("Title")) {
					hwContent.setTitle(jsonObj.getString("Title"));
				} else if (jsonObj.has("HOMEWORKTITLE")) { 
					hwContent.setTitle(jsonObj.getString("HOMEWORKTITLE"));
				}
				if (jsonObj.has("truename")) {
					hwContent.setTureName(jsonObj.getString("truename"));
				} else if (jsonObj.has("TRUENAME")) { 
					hwContent.setTureName(jsonObj.getString("TRUENAME"));
				}
				if (jsonObj.has("WorkID")) {
					hwContent.setWorkID(jsonObj.getString("WorkID"));
				} else if (jsonObj.has("HOMEWORKID")) { 
					hwContent.setWorkID(jsonObj.getString("HOMEWORKID"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Fields already set are discarded, so callers get null and never a half-filled
			// object.
			hwContent = null;
		}
		return hwContent;
	}

}
