/*
 * Reads one evaluation's id and name from the single object at NewDataSet.ds. The mixed-case key
 * is taken before the upper-case one, and a field stays unset when neither is present.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.EvalName;

import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * @Description 教师评价小学生—— 评价名称
 */
public class GetLittleTeaEvalParser implements IParser {

	@Override
	public Object parse(Object data) {
		Log.e("教师评价小学生——评价名称", "看下面，看下面，看下面");
		Log.e("教师评价小学生——评价名称", data.toString() + "      null");
		EvalName mEvalName = new EvalName();
		try {
			JSONObject json = new JSONObject(data.toString());
			json = json.getJSONObject("NewDataSet");
			json = json.getJSONObject("ds");
			if (json.has("EvalID")) {
				mEvalName.setEvalId(json.getString("EvalID"));
			} else if (json.has("EVALID")) {
				mEvalName.setEvalId(json.getString("EVALID"));
			}

			if (json.has("EvalName")) {
				mEvalName.setEvalName(json.getString("EvalName"));
			} else if (json.has("EVALNAME")) {
				mEvalName.setEvalName(json.getString("EVALNAME"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON failure returns the marker string "-2p" instead of an EvalName. This
			// includes empty input and a "ds" that is an array rather than an object.
			return "-2p";
		}
		return mEvalName;
	}

}
