package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.chengyu.teacher.evalstudent.EvalStuInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetTeaEvalStuParser implements  IParser{

	@Override
	public Object parse(Object jsondata) {
		
		// Always returns an entity and never null. Fields the response lacks keep their initial
		// values.
		EvalStuInfoEntity entity12 =  new EvalStuInfoEntity();
		JSONObject json =null;;
		try {
			json= new JSONObject(jsondata.toString());
			if (json.has("NewDataSet")) {
				json = json.getJSONObject("NewDataSet");
				if (json.has("ds")) {
					// "ds" must be an object here. If it is an array, getJSONObject throws and an
					// empty entity is returned.
					json = json.getJSONObject("ds");
					// Each field accepts a camelCase or an all-uppercase key. If both are present,
					// the camelCase key wins.
					if (json.has("evalID")) {
						entity12.setEvalId(json.getString("evalID"));
					} else if (json.has("EVALID")) {
						entity12.setEvalId(json.getString("EVALID"));
					}
					
					if (json.has("evalName")) {
						entity12.setEvalName(json.getString("evalName"));
					} else if (json.has("EVALNAME")) {
						entity12.setEvalName(json.getString("EVALNAME"));
					}
					
					if (json.has("evalState")) {
						entity12.setEvalState(json.getString("evalState"));
					} else if (json.has("EVALSTATE")) {
						entity12.setEvalState(json.getString("EVALSTATE"));
					}
					
					if (json.has("result")) {
						entity12.setEvalResult(json.getString("result"));
					} else if (json.has("RESULT")) {
						entity12.setEvalResult(json.getString("RESULT"));
					}
					
					if (json.has("msg")) {
						entity12.setMsg(json.getString("msg"));
					} else if (json.has("MSG")) {
						entity12.setMsg(json.getString("MSG"));
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity12;
	}
	
}
