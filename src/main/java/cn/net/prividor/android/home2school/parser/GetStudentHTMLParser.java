/*
 * Parses the list of students to be evaluated, returning StudentEval items with a name, number and
 * system id. Reply codes are checked before parsing: an empty reply or -2 returns null, and -3,
 * logged as the teacher's course not taking part in teacher evaluation, returns the text -3. Other
 * replies are read as JSON with records under NewDataSet.ds, as one object or an array.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.StudentEval;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetStudentHTMLParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		List<StudentEval> listStudentEval = null;
		Log.i("GetStudentHTMLParser返回json", jsonData.toString());
		if("".equals(jsonData.toString())){
			return null;
		}else if("-2".equals(jsonData+"")){
			return null;
		}else if("-3".equals(jsonData+"")){
			Log.w("返回您所教的课程不参与教师评价项目！", "您所教的课程不参与教师评价项目！");
			return "-3";
		}else{
			listStudentEval = new ArrayList<StudentEval>();
			try {
				JSONObject JsonObj = new JSONObject(jsonData.toString());
				JSONObject table = JsonObj.getJSONObject("NewDataSet");
				if (table.get("ds") instanceof JSONObject) {//判断得到一个list还是jsonArray
					JSONObject item = table.getJSONObject("ds");
					StudentEval evalItem = new StudentEval();
					
					if(item.has("StudentName")){
						evalItem.setStudentName(item.getString("StudentName"));
					}
					// Each field is tried under both spellings in turn, so the upper-case key
					// overrides the mixed-case one. A record with neither spelling leaves the
					// field unset.
					if(item.has("STUDENTNAME")){
						evalItem.setStudentName(item.getString("STUDENTNAME"));
					}
					
					if(item.has("StudentNo")){
						evalItem.setStudentNo(item.getString("StudentNo"));
					}
					if(item.has("STUDENTNO")){
						evalItem.setStudentNo(item.getString("STUDENTNO"));
					}
					
					if(item.has("StudentSysID")){
						evalItem.setStudentSysId(item.getString("StudentSysID"));
					}
					// The system id falls back to STUDENTID, a different key rather than an
					// upper-case spelling, and that key wins when both are present.
					if(item.has("STUDENTID")){
						evalItem.setStudentSysId(item.getString("STUDENTID"));
					}
					
					listStudentEval.add(evalItem);
				}
				if (table.get("ds") instanceof JSONArray) {//判断得到一个list还是jsonArray
					JSONArray array = table.getJSONArray("ds");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						StudentEval evalItem = new StudentEval();
						if(item.has("StudentName")){
							evalItem.setStudentName(item.getString("StudentName"));
						}
						if(item.has("STUDENTNAME")){
							evalItem.setStudentName(item.getString("STUDENTNAME"));
						}
						
						if(item.has("StudentNo")){
							evalItem.setStudentNo(item.getString("StudentNo"));
						}
						if(item.has("STUDENTNO")){
							evalItem.setStudentNo(item.getString("STUDENTNO"));
						}
						
						if(item.has("StudentSysID")){
							evalItem.setStudentSysId(item.getString("StudentSysID"));
						}
						if(item.has("STUDENTID")){
							evalItem.setStudentSysId(item.getString("STUDENTID"));
						}
						listStudentEval.add(evalItem);
					}
				}

			} catch (JSONException e) {
				// A JSON error returns the records read before it, possibly as an empty list, and
				// not null.
				e.printStackTrace();
			}
		}
		return listStudentEval;
	}

}
