/*
 * Parses a student evaluation JSON string into a List of EvalStuStudentEntity. Each ds record
 * supplies a student name, number and id, plus one Element per entry of a nested score array. Keys
 * are accepted in camelCase or all caps, and a missing key only skips its setter. Unlike the other
 * parsers, this one has no empty-string check: empty or invalid text prints the exception and
 * returns an empty list, never null. A missing NewDataSet or ds also gives an empty list.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuStudentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetEvalStuStudentParser implements IParser {

	public GetEvalStuStudentParser() {
	}

	@Override
	public Object parse(Object response) {
		List<EvalStuStudentEntity> list = new ArrayList<EvalStuStudentEntity>();
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			if (jsonObject.has("NewDataSet")) {
				// 获取最大Object
				JSONObject newDataSet = jsonObject.getJSONObject("NewDataSet");
				if (newDataSet.has("ds")) {
					// ds is usually an array. A single object under ds is read as a one-item
					// array.
					JSONArray infoJsonArray = newDataSet.optJSONArray("ds");
					// optJSONArray returns null instead of throwing when ds is not an array, so
					// the object case reaches this fallback. If ds is neither an array nor an
					// object, getJSONObject throws and the list comes back empty.
					if (infoJsonArray == null) {
						infoJsonArray = new JSONArray().put(newDataSet.getJSONObject("ds"));
					}
					for (int i = 0; i < infoJsonArray.length(); i++) {
						// item
						JSONObject infoJsonElement = infoJsonArray
								.getJSONObject(i);

						EvalStuStudentEntity entity = new EvalStuStudentEntity();

						// Each student field prefers the camelCase key and reads the all-caps key
						// only when the camelCase one is absent. With neither present, the field
						// is left unset.
						if (infoJsonElement.has("studentName")){
							entity.setStudentName(infoJsonElement.getString("studentName"));
						}  else if(infoJsonElement.has("STUDENTNAME")) {
							entity.setStudentName(infoJsonElement.getString("STUDENTNAME"));
						}
						
						if (infoJsonElement.has("studentNO")){
							entity.setStudentNO(infoJsonElement.getString("studentNO"));
						}  else if(infoJsonElement.has("STUDENTNO")) {
							entity.setStudentNO(infoJsonElement.getString("STUDENTNO"));
						}
						
						if (infoJsonElement.has("studentID")){
							entity.setStudentID(infoJsonElement.getString("studentID"));
						}  else if(infoJsonElement.has("STUDENTID")) {
							entity.setStudentID(infoJsonElement.getString("STUDENTID"));
						}

						
						// The lowercase score array is read with lowercase inner keys. SCORE is
						// used only when score is absent, and its entries are read with all-caps
						// inner keys. The casing is never mixed: a SCORE array whose entries use
						// lowercase keys gives Elements with no fields set.
						if (infoJsonElement.has("score")) {
							JSONArray scoreJsonArray = infoJsonElement
									.getJSONArray("score");
							for (int j = 0; j < scoreJsonArray.length(); j++) {
								// item
								JSONObject scoreJsonElement = scoreJsonArray
										.getJSONObject(j);

								EvalStuStudentEntity.Element element = new EvalStuStudentEntity.Element();
								if (scoreJsonElement.has("element")) {
									element.setElement(scoreJsonElement.getString("element"));
								}
								if (scoreJsonElement.has("elementName")) {
									element.setElementName(scoreJsonElement.getString("elementName"));
								}
								if (scoreJsonElement.has("elementScore")) {
									element.setElementScore(scoreJsonElement.getString("elementScore"));
								}
								if (scoreJsonElement.has("score")) {
									element.setScore(scoreJsonElement.getString("score"));
								}
								// elementList is accessed directly as the entity's field. It
								// receives one Element per score entry, in array order.
								entity.elementList.add(element);
							}
						} else if(infoJsonElement.has("SCORE")) {
							JSONArray scoreJsonArray = infoJsonElement
									.getJSONArray("SCORE");
							for (int j = 0; j < scoreJsonArray.length(); j++) {
								// item
								JSONObject scoreJsonElement = scoreJsonArray
										.getJSONObject(j);

								EvalStuStudentEntity.Element element = new EvalStuStudentEntity.Element();
								if (scoreJsonElement.has("ELEMENT")) {
									element.setElement(scoreJsonElement.getString("ELEMENT"));
								}
								if (scoreJsonElement.has("ELEMENTNAME")) {
									element.setElementName(scoreJsonElement.getString("ELEMENTNAME"));
								}
								if (scoreJsonElement.has("ELEMENTSCORE")) {
									element.setElementScore(scoreJsonElement.getString("ELEMENTSCORE"));
								}
								if (scoreJsonElement.has("SCORE")) {
									element.setScore(scoreJsonElement.getString("SCORE"));
								}
								entity.elementList.add(element);
							}
						}
						
						// A student with neither a score nor a SCORE key is still added, with no
						// elements appended.
						list.add(entity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
