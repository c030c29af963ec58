/*
 * Parses the school-section reply into a list of MuliSchool, each holding MSID and MSNAME. The
 * reply is logged, then NewDataSet.ds is read as a single row or as an array of rows. Empty input
 * and any JSON failure both return null, so callers see either a complete list or nothing.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import cn.net.prividor.android.home2school.entity.MuliSchool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 * 获得学段信息
 */
public class GetMultiSchoolParser implements IParser {

	@Override
	public Object parse(Object returnValue) {

		Log.e("学段信息接口GetMultiSchool返回值", "看下面，看下面，看下面");
		Log.e("学段信息接口GetMultiSchool返回值", returnValue.toString() + "**");

		List<MuliSchool> muliSchoolModelList = new ArrayList<MuliSchool>();
		if (returnValue != null && !returnValue.toString().equals("")) {

			try {
				JSONObject json = new JSONObject(returnValue.toString())
						.getJSONObject("NewDataSet");
				if (json.get("ds") instanceof JSONObject) {
					JSONObject jsonObj = json.getJSONObject("ds");

					MuliSchool muliSchoolModel = new MuliSchool();

					// MSID and MSNAME are both required. getString throws when either is absent,
					// which sends control to the catch, where the list is set to null and every
					// row already read is discarded.
					muliSchoolModel.setMSID(jsonObj.getString("MSID"));

					muliSchoolModel.setMSNAME(jsonObj.getString("MSNAME"));

					muliSchoolModelList.add(muliSchoolModel);
				}
				if (json.get("ds") instanceof JSONArray) {
					JSONArray jsonArr = json.getJSONArray("ds");

					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonObj = jsonArr.getJSONObject(i);

						MuliSchool muliSchoolModel = new MuliSchool();

						muliSchoolModel.setMSID(jsonObj.getString("MSID"));

						muliSchoolModel.setMSNAME(jsonObj.getString("MSNAME"));
						muliSchoolModelList.add(muliSchoolModel);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("==ERROR==", "==ERROR==");
				muliSchoolModelList = null;
			}
		} else {
			muliSchoolModelList = null;
		}

		return muliSchoolModelList;
	}

}
