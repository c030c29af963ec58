/*
 * Reads one evaluation record from NewDataSet.ds into an EvalStuInfoEntity. Each field is accepted
 * under a camel-case key or an all-upper-case key: evalID/EVALID, evalName/EVALNAME,
 * evalState/EVALSTATE, result/RESULT, msg/MSG. A missing NewDataSet, ds or field leaves the
 * matching entity fields unset. A JSONException is printed, and the entity is returned with
 * whatever was set before it.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetTeaEvalStuParser implements  IParser{

	@Override
	public Object parse(Object jsondata) {
		
		EvalStuInfoEntity entity =  new EvalStuInfoEntity();
		JSONObject json =null;;
		try {
			json= new JSONObject(jsondata.toString());
			if (json.has("NewDataSet")) {
				json = json.getJSONObject("NewDataSet");
				if (json.has("ds")) {
					// ds must be a single object here; an array under ds throws and leaves the
					// entity empty.
					json = json.getJSONObject("ds");
					// When both spellings are present, the camel-case key is read and the
					// upper-case one is ignored.
					if (json.has("evalID")) {
						entity.setEvalId(json.getString("evalID"));
					} else if (json.has("EVALID")) {
						entity.setEvalId(json.getString("EVALID"));
					}
					
					if (json.has("evalName")) {
						entity.setEvalName(json.getString("evalName"));
					} else if (json.has("EVALNAME")) {
						entity.setEvalName(json.getString("EVALNAME"));
					}
					
					if (json.has("evalState")) {
						entity.setEvalState(json.getString("evalState"));
					} else if (json.has("EVALSTATE")) {
						entity.setEvalState(json.getString("EVALSTATE"));
					}
					
					if (json.has("result")) {
						entity.setEvalResult(json.getString("result"));
					} else if (json.has("RESULT")) {
						entity.setEvalResult(json.getString("RESULT"));
					}
					
					if (json.has("msg")) {
						entity.setMsg(json.getString("msg"));
					} else if (json.has("MSG")) {
						entity.setMsg(json.getString("MSG"));
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
}
