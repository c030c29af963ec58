/*
 * Parses the element list for a pupil evaluation into PupilEvalElement objects, each carrying its
 * cry, plat and smile scores plus an id, name and remark. NewDataSet.ds may hold one object or an
 * array. Empty input gives null, and the replies "-2" and "-3" are passed back as strings. Unlike
 * the student list parser, a JSON error still returns the list, holding the rows read before it.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.PupilEvalElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * @Description 请求评价小学生—— 要素列表
 */
public class GetLittleTeaItemParser implements IParser {

	@Override
	public Object parse(Object data) {
		Log.e("评价小学生——要素列表", "看下面，看下面，看下面");
		Log.e("评价小学生——要素列表", data.toString() + "      null");
		List<PupilEvalElement> mPupilEvalElements = new ArrayList<PupilEvalElement>();
		// result aliases the list, so the rows added inside the try are what the caller receives.
		Object result = mPupilEvalElements;
		if (data.toString().equals("") || data == null) {
			result=null;
		} else if ("-2".equals(data)) {
			result = "-2";
		} else if("-3".equals(data)){
			result = "-3";
		}else {
			try {
				JSONObject json = new JSONObject(data.toString());
				// A reply lacking NewDataSet, or lacking ds in the next check, throws and so
				// yields the empty list.
				json = json.getJSONObject("NewDataSet");
				if (json.get("ds") instanceof JSONObject) {
					JSONObject dsJson = json.getJSONObject("ds");

					PupilEvalElement pupilEvalElement = new PupilEvalElement();
					// The mixed-case key is preferred. Otherwise the upper-case key is required,
					// and getString throws JSONException when it is missing too, which ends
					// parsing at this row.
					if (dsJson.has("CryScore")) {
						pupilEvalElement.setCryScore(dsJson.getString("CryScore"));
					} else {
						pupilEvalElement.setCryScore(dsJson.getString("CRYSCORE"));
					}
					if (dsJson.has("ElementID")) {
						pupilEvalElement.setElementId(dsJson
								.getString("ElementID"));
					} else {
						pupilEvalElement.setElementId(dsJson
								.getString("ELEMENTID"));
					}

					if (dsJson.has("ElementName")) {
						pupilEvalElement.setElementName(dsJson
								.getString("ElementName"));
					} else {
						pupilEvalElement.setElementName(dsJson
								.getString("ELEMENTNAME"));
					}
					if (dsJson.has("ElementRemark")) {
						pupilEvalElement.setElementRemark(dsJson
								.getString("ElementRemark"));
					} else {
						pupilEvalElement.setElementRemark(dsJson
								.getString("ELEMENTREMARK"));
					}
					if (dsJson.has("PlatScore")) {
						pupilEvalElement.setPlatScore(dsJson
								.getString("PlatScore"));
					} else {
						pupilEvalElement.setPlatScore(dsJson
								.getString("PLATSCORE"));
					}
					if (dsJson.has("SmileScore")) {
						pupilEvalElement.setSmileScore(dsJson
								.getString("SmileScore"));
					} else {
						pupilEvalElement.setSmileScore(dsJson
								.getString("SMILESCORE"));
					}

					// A single-object reply yields a one-element list.
					mPupilEvalElements.add(pupilEvalElement);
				}
				if (json.get("ds") instanceof JSONArray) {
					JSONArray jsonArray = json.getJSONArray("ds");
					// Rows are appended in array order, so an error at row i leaves rows 0 to i-1
					// in the list.
					for (int i = 0; i < jsonArray.length(); i++) {
						json = jsonArray.getJSONObject(i);
						PupilEvalElement pupilEvalElement = new PupilEvalElement();
						if (json.has("CryScore")) {
							pupilEvalElement.setCryScore(json
									.getString("CryScore"));
						} else {
							pupilEvalElement.setCryScore(json
									.getString("CRYSCORE"));
						}
						if (json.has("ElementID")) {
							pupilEvalElement.setElementId(json
									.getString("ElementID"));
						} else {
							pupilEvalElement.setElementId(json
									.getString("ELEMENTID"));
						}
						if (json.has("ElementName")) {
							pupilEvalElement.setElementName(json
									.getString("ElementName"));
						} else {
							pupilEvalElement.setElementName(json
									.getString("ELEMENTNAME"));
						}
						if (json.has("ElementRemark")) {
							pupilEvalElement.setElementRemark(json
									.getString("ElementRemark"));
						} else {
							pupilEvalElement.setElementRemark(json
									.getString("ELEMENTREMARK"));
						}
						if (json.has("PlatScore")) {
							pupilEvalElement.setPlatScore(json
									.getString("PlatScore"));
						} else {
							pupilEvalElement.setPlatScore(json
									.getString("PLATSCORE"));
						}
						if (json.has("SmileScore")) {
							pupilEvalElement.setSmileScore(json
									.getString("SmileScore"));
						} else {
							pupilEvalElement.setSmileScore(json
									.getString("SMILESCORE"));
						}

						mPupilEvalElements.add(pupilEvalElement);
					}
				}
			} catch (JSONException e) {
				// Nothing is reassigned here, so result still refers to the partly filled list
				// rather than null.
				e.printStackTrace();
			}
		}

		return result;
	}

}
