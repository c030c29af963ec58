/*
 * Parses the student list for a pupil evaluation from a reply whose NewDataSet "ds" entry is
 * either one object or an array of objects. Each entry becomes a PupilEvalStudent. Empty input
 * gives null, and the reply "-2" is passed back as that string. A JSON error also gives null,
 * dropping any rows already read.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.PupilEvalStudent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * @Description 请求评价小学生—— 学生列表
 */
public class GetLittleHTMLStudentParser implements IParser {

	@Override
	public Object parse(Object data) {
		Log.e("评价小学生——学生列表", "看下面，看下面，看下面");
		Log.e("评价小学生——学生列表", data.toString() + "       null");
		List<PupilEvalStudent> mPupilEvalStudents = new ArrayList<PupilEvalStudent>();
		// result points at the same list that parsing fills, so on success the filled list is
		// returned without a further assignment.
		Object result = mPupilEvalStudents;

		if (data.toString().equals("") || data == null) {
			result = null;
		} else if ("-2".equals(data + "")) {
			result = "-2";
		} else {
			try {
				JSONObject json = new JSONObject(data.toString());
				json = json.getJSONObject("NewDataSet");
				if (json.get("ds") instanceof JSONObject) {
					JSONObject dsJson = json.getJSONObject("ds");

					PupilEvalStudent pupilEvalStudent = new PupilEvalStudent();
					// Every key is optional, and a missing one leaves that field unset. When both
					// spellings are present, the upper-case key is read second and its value wins.
					if (dsJson.has("ElementID")) {
						pupilEvalStudent
								.setElementId(dsJson.getString("ElementID"));
					}
					if (dsJson.has("ElementScore")) {
						pupilEvalStudent.setElementScore(dsJson
								.getString("ElementScore"));
					}
					if (dsJson.has("StudentName")) {
						pupilEvalStudent.setStudentName(dsJson
								.getString("StudentName"));
					}
					if (dsJson.has("STUDENTNAME")) {
						pupilEvalStudent.setStudentName(dsJson
								.getString("STUDENTNAME"));
					}
					if (dsJson.has("StudentNo")) {
						pupilEvalStudent.setStudentNo(dsJson
								.getString("StudentNo"));
					}

					if (dsJson.has("STUDENTNO")) {
						pupilEvalStudent
								.setStudentNo(dsJson.getString("STUDENTNO"));
					}
					if (dsJson.has("StudentSysID")) {
						pupilEvalStudent.setStudentSysId(dsJson
								.getString("StudentSysID"));
					}
					if (dsJson.has("STUDENTID")) {
						pupilEvalStudent.setStudentSysId(dsJson
								.getString("STUDENTID"));
					}
					mPupilEvalStudents.add(pupilEvalStudent);
				}

				if (json.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = json.getJSONArray("ds");
					for (int i = 0; i < jsonArray.length(); i++) {
						// json is reused for each row, because the outer NewDataSet object is no
						// longer needed once the array has been fetched.
						json = jsonArray.getJSONObject(i);
						PupilEvalStudent pupilEvalStudent = new PupilEvalStudent();
						if (json.has("ElementID")) {
							pupilEvalStudent.setElementId(json
									.getString("ElementID"));
						}
						if (json.has("ElementScore")) {
							pupilEvalStudent.setElementScore(json
									.getString("ElementScore"));
						}
						if (json.has("StudentName")) {
							pupilEvalStudent.setStudentName(json
									.getString("StudentName"));
						}
						if (json.has("STUDENTNAME")) {
							pupilEvalStudent.setStudentName(json
									.getString("STUDENTNAME"));
						}
						if (json.has("StudentNo")) {
							pupilEvalStudent.setStudentNo(json
									.getString("StudentNo"));
						}
						if (json.has("STUDENTNO")) {
							pupilEvalStudent.setStudentNo(json
									.getString("STUDENTNO"));
						}
						if (json.has("StudentSysID")) {
							pupilEvalStudent.setStudentSysId(json
									.getString("StudentSysID"));
						}
						if (json.has("STUDENTID")) {
							pupilEvalStudent.setStudentSysId(json
									.getString("STUDENTID"));
						}
						mPupilEvalStudents.add(pupilEvalStudent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("解析类错误", "解析JSON出错");
				// Rows already added are lost along with the list, since the caller only receives
				// null.
				result = null;
			}
		}
		return result;
	}

}
