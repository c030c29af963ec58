/*
 * Reads NewDataSet.ds, as one object or an array, and turns each entry's FieldValue2 integer into
 * a Stuts. Empty text returns null instead of an empty list.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetWeekDayListParser implements IParser
{
	@Override
	public Object parse(Object data)
	{
		List<Stuts> stutsList = null;
		if (!data.toString().equals(""))
		{
			stutsList = new ArrayList<Stuts>();
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(data.toString());
				JSONObject jsonObj2 = jsonObj.getJSONObject("NewDataSet");

				if (jsonObj2.get("ds") instanceof JSONObject) {
					JSONObject jsonObj3 = jsonObj2.getJSONObject("ds");
					Stuts s = new Stuts();
					// With neither key present getInt throws, ending the parse; entries already
					// added stay in the returned list. getInt also accepts numeric strings such as
					// "1".
					if (jsonObj3.has("FieldValue2")) {
						s.setStuts(jsonObj3.getInt("FieldValue2"));
					} else {
						s.setStuts(jsonObj3.getInt("FIELDVALUE2"));
					}
					stutsList.add(s);
				}

				// The two type checks are independent, so a "ds" that is neither object nor array
				// returns an empty list without error.
				if (jsonObj2.get("ds") instanceof JSONArray) {
					JSONArray jsonArr = jsonObj2.getJSONArray("ds");
					for (int x = 0; x < jsonArr.length(); x++) {
						JSONObject jsonObj3 = jsonArr.getJSONObject(x);
						Stuts s = new Stuts();
						if (jsonObj3.has("FieldValue2")) {
							s.setStuts(jsonObj3.getInt("FieldValue2"));
						} else {
							s.setStuts(jsonObj3.getInt("FIELDVALUE2"));
						}
						stutsList.add(s);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stutsList;
	}
}
