/*
 * Converts a JSON response into a list of student evaluation entities, each carrying a list of
 * scored elements. The text is parsed and the NewDataSet object is opened. Each row under ds
 * becomes one entity, and its score array, when present, becomes that entity's element list. Every
 * field is read from a camelCase key first and an upper-case key second, so either spelling fills
 * the same setters. A JSONException stops parsing, and the entities built before it are still
 * returned.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuStudentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetEvalStuStudent_xxParser implements IParser {

	@Override
	public Object parse(Object jsonData) {

		List<EvalStuStudentEntity> list = new ArrayList<EvalStuStudentEntity>();

		try {
			JSONObject json = new JSONObject(jsonData.toString());
			 
			// Without NewDataSet, or without ds inside it, nothing is read and the empty list
			// falls through to the final return.
			if(json.has("NewDataSet")){
				JSONObject jo = json.getJSONObject("NewDataSet");
				
				if(jo.has("ds")){
					// ds is usually an array; a single object is read as a one-item array.
					JSONArray ja = jo.optJSONArray("ds");
					if (ja == null) {
						ja = new JSONArray().put(jo.getJSONObject("ds"));
					}
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsonObj = ja.getJSONObject(i);

						EvalStuStudentEntity entity = new EvalStuStudentEntity();
						
						// The camelCase key wins when both spellings are present. When neither is
						// present the field keeps the entity's default.
						if(jsonObj.has("studentName"))
							entity.setStudentName(jsonObj.getString("studentName"));
						else if(jsonObj.has("STUDENTNAME")){
							entity.setStudentName(jsonObj.getString("STUDENTNAME"));
						}
						if(jsonObj.has("studentNO"))
							entity.setStudentNO(jsonObj.getString("studentNO"));
						else if(jsonObj.has("STUDENTNO")){
							entity.setStudentNO(jsonObj.getString("STUDENTNO"));
						}
						if(jsonObj.has("studentID"))
							entity.setStudentID(jsonObj.getString("studentID"));
						else if(jsonObj.has("STUDENTID")){
							entity.setStudentID(jsonObj.getString("STUDENTID"));
						}
						
						// Element keys follow the spelling of the array key: a "score" array is
						// read with camelCase keys and a "SCORE" array with upper-case keys. So a
						// "score" array holding upper-case keys yields elements with no fields
						// set. getJSONArray throws if the value is not an array, which ends
						// parsing.
						if(jsonObj.has("score")){
							JSONArray ja1 = jsonObj.getJSONArray("score");
							for(int j = 0; j < ja1.length(); j++){
								JSONObject jo1 = ja1.getJSONObject(j);
								
								EvalStuStudentEntity.Element element = new EvalStuStudentEntity.Element();
								if(jo1.has("element")){
									element.setElement(jo1.getString("element"));
								}
								if(jo1.has("elementName")){
									element.setElementName(jo1.getString("elementName"));
								}
								if(jo1.has("elementScore")){
									element.setElementScore(jo1.getString("elementScore"));
								}
								if(jo1.has("platScore")){
									element.setPlatScore(jo1.getString("platScore"));
								}
								if(jo1.has("smileScore")){
									element.setSmileScore(jo1.getString("smileScore"));
								}
								if(jo1.has("cryScore")){
									element.setCryScore(jo1.getString("cryScore"));
								}
								if(jo1.has("type")){
									element.setType(jo1.getString("type"));
								}
								if(jo1.has("score")){
									element.setScore(jo1.getString("score"));
								}
								 
								// elementList is used directly on the fresh entity, so the entity
								// must create that list itself; a null list would throw
								// NullPointerException, which the catch does not handle.
								entity.elementList.add(element);
							}
						}else if(jsonObj.has("SCORE")){
							JSONArray ja1 = jsonObj.getJSONArray("SCORE");
							for(int j = 0; j < ja1.length(); j++){
								JSONObject jo1 = ja1.getJSONObject(j);
								
								EvalStuStudentEntity.Element element = new EvalStuStudentEntity.Element();
								if(jo1.has("ELEMENT")){
									element.setElement(jo1.getString("ELEMENT"));
								}
								if(jo1.has("ELEMENTNAME")){
									element.setElementName(jo1.getString("ELEMENTNAME"));
								}
								if(jo1.has("ELEMENTSCORE")){
									element.setElementScore(jo1.getString("ELEMENTSCORE"));
								}
								if(jo1.has("PLATSCORE")){
									element.setPlatScore(jo1.getString("PLATSCORE"));
								}
								if(jo1.has("SMILESCORE")){
									element.setSmileScore(jo1.getString("SMILESCORE"));
								}
								if(jo1.has("CRYSCORE")){
									element.setCryScore(jo1.getString("CRYSCORE"));
								}
								if(jo1.has("TYPE")){
									element.setType(jo1.getString("TYPE"));
								}
								if(jo1.has("SCORE")){
									element.setScore(jo1.getString("SCORE"));
								}
								 
								entity.elementList.add(element);
							}
						}
						 
						list.add(entity); 
					}
					
					// This is the same list as the final return; returning here only skips the
					// remaining code.
					return list;
				}
			} 
			
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}

		return list;
	}

}
