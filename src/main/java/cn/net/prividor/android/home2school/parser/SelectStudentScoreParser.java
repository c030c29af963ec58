/*
 * Reads a student's evaluation element scores from the server reply into a List of StudentElement.
 * NewDataSet.ds may be one object or an array, and each entry is mapped the same way. Element ids
 * and scores come either from comma-separated ElementID and ElementScore through SplitUtil, or
 * both from one ELEMENTSCORE string through InterceptionCalculate.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.StudentElement;
import cn.net.prividor.android.home2school.utils.InterceptionCalculate;
import cn.net.prividor.android.home2school.utils.SplitUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 解析学生评价的要素得分
 */
public class SelectStudentScoreParser implements IParser {

	/**
	 * Returns the string "-2" or "-3" for those codes, null for empty text, for JSON that cannot be
	 * parsed or for a ds of neither type, and otherwise a list of StudentElement. Input must not be null, since it is logged
	 * through toString first.
	 */
	@Override
	public Object parse(Object stringOrJSON) {
		Log.e("SelectStudentScoreParser要素得分返回json", "看下面，看下面，看下面");
		Log.e("要素得分", stringOrJSON.toString() + "              null");
		if ("-2".equals("" + stringOrJSON)) {
			return "-2";
		} else if("-3".equals("" + stringOrJSON)){
			return "-3";
		}else{
			// The list is built before the empty check, but empty text still returns null, not an
			// empty list.
			List<StudentElement> list = new ArrayList<StudentElement>();
			if("".equals(stringOrJSON.toString())){
				return null;
			}else{
				try {
					JSONObject json = new JSONObject(stringOrJSON.toString());
					JSONObject js = json.getJSONObject("NewDataSet");
					// If ds is missing, get throws, and the catch turns this into a null result.
					if (js.get("ds") instanceof JSONObject) {
						JSONObject jsonobj = js.getJSONObject("ds");
						StudentElement s = new StudentElement();
						if (jsonobj.has("ElementID")) {
							s.setElementId(SplitUtil.splitStr(",", jsonobj.getString("ElementID")));
						} else if(jsonobj.has("ELEMENTSCORE")){
							s.setElementId(InterceptionCalculate.getName(jsonobj.getString("ELEMENTSCORE")));
							s.setElementScore(InterceptionCalculate.getScore(jsonobj.getString("ELEMENTSCORE")));
						}
						if (jsonobj.has("ElementScore")) {
							String val = jsonobj.getString("ElementScore");
							s.setElementScore(SplitUtil.splitStr(",", val));
						}
						// In this single-object branch a reply with neither EvalID nor EVALID
						// throws, so the whole parse returns null. The array branch instead leaves
						// the id unset.
						if (jsonobj.has("EvalID")) {
							s.setEvalID(jsonobj.getString("EvalID"));
						} else {
							s.setEvalID(jsonobj.getString("EVALID"));
						}
						if (jsonobj.has("EvalUserID")) {
							s.setEvalUserId(jsonobj.getString("EvalUserID"));
						} else if (jsonobj.has("EVALUSERID")) {
							s.setEvalUserId(jsonobj.getString("EVALUSERID"));
						} else {
							s.setEvalUserId("");
						}
						if (jsonobj.has("InputerID")) {
							s.setInputerId(jsonobj.getString("InputerID"));
						} else if (jsonobj.has("INPUTERID")) {
							s.setInputerId(jsonobj.getString("INPUTERID"));
						} else {
							s.setInputerId("");
						}
						// StudentID or STUDENTID is required in both branches. Missing both
						// throws, so no list is returned.
						if (jsonobj.has("StudentID")) {
							s.setStudentId(jsonobj.getString("StudentID"));
						} else {
							s.setStudentId(jsonobj.getString("STUDENTID"));
						}
						list.add(s);
					} else if (js.get("ds") instanceof JSONArray) {
						JSONArray jsonArr = js.getJSONArray("ds");
						// One bad element discards every record, because the catch returns null
						// instead of the list built so far.
						for (int k = 0; k < jsonArr.length(); k++) {
							JSONObject jsonobj = jsonArr.getJSONObject(k);
							StudentElement s = new StudentElement();
							if (jsonobj.has("ElementID")) {
								s.setElementId(SplitUtil.splitStr(",", jsonobj.getString("ElementID")));
							}  else if(jsonobj.has("ELEMENTSCORE")){
								s.setElementId(InterceptionCalculate.getName(jsonobj.getString("ELEMENTSCORE")));
								s.setElementScore(InterceptionCalculate.getScore(jsonobj.getString("ELEMENTSCORE")));
							}
							if (jsonobj.has("ElementScore")) {
								String val = jsonobj.getString("ElementScore");
								s.setElementScore(SplitUtil.splitStr(",", val));
							}
							if (jsonobj.has("EvalID")) {
								s.setEvalID(jsonobj.getString("EvalID"));
							} else if(jsonobj.has("EVALID")){
								s.setEvalID(jsonobj.getString("EVALID"));
							}
							if (jsonobj.has("EvalUserID")) {
								s.setEvalUserId(jsonobj.getString("EvalUserID"));
							} else if (jsonobj.has("EVALUSERID")) {
								s.setEvalUserId(jsonobj.getString("EVALUSERID"));
							} else {
								s.setEvalUserId("");
							}
							if (jsonobj.has("InputerID")) {
								s.setInputerId(jsonobj.getString("InputerID"));
							} else if (jsonobj.has("INPUTERID")) {
								s.setInputerId(jsonobj.getString("INPUTERID"));
							} else {
								s.setInputerId("");
							}
							if (jsonobj.has("StudentID")) {
								s.setStudentId(jsonobj.getString("StudentID"));
							} else {
								s.setStudentId(jsonobj.getString("STUDENTID"));
							}
							list.add(s);
						}
					} else {
						Log.e("解析类错误", "解析JSON出错");
						return null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("解析类错误", "解析JSON出错");
					return null;
				}
			}
			// An empty ds array reaches this line and gives an empty list.
			return list;
		}
	}

}
