/*
 * Converts a JSON reply into a list of JieCi name/value pairs. Empty input or one fixed literal
 * reply gives null, a reply of one to three characters is wrapped whole in an Entity, and any
 * other reply is read as rows under "ds". A JSON error is printed, and the rows added before it
 * are still returned.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.entity.JieCi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetJieCiParser implements IParser {

	@Override
	public Object parse(Object data) {
		Log.i("GetWorkJieCiList返回Json为", data.toString());
		if (data.toString().equals("")||("{ \"NewDataSet\": }}".equals(""+data))) {
			return null;
		} else if (data.toString().length()>=1&&data.toString().length()<=3) {
			// Short replies are status codes, passed on as raw data
			Entity entity=new Entity();
			entity.setData(data.toString());
			return entity;
		}
		
	    else {
			List<JieCi> jieCis = new ArrayList<JieCi>();
			try {
				JSONObject json = new JSONObject(data.toString());
				// Replies containing NewDataSet are read through that key. Any other reply must
				// carry a top-level "ds" object whose own "ds" holds the rows, e.g.
				// {"ds":{"ds":[...]}}.
				json = data.toString().indexOf("NewDataSet") == -1 ? json
						.getJSONObject("ds") : json
						.getJSONObject("NewDataSet");

				if (json.get("ds") instanceof JSONObject) {
					JSONObject dsJson = json.getJSONObject("ds");

					JieCi jieCi = new JieCi();
					jieCi.setName(dsJson.getString("name"));
					jieCi.setValue(dsJson.getString("value"));
					jieCis.add(jieCi);
				}
				if (json.get("ds") instanceof JSONArray) {
					JSONArray ja = json.getJSONArray("ds");

					for (int i = 0; i < ja.length(); i++) {
						json = ja.getJSONObject(i);

						// Rows with fewer than two fields are skipped. A kept row lacking "name"
						// or "value" throws and ends the loop.
						if (json.length() > 1) {
							JieCi jieCi = new JieCi();
							jieCi.setName(json.getString("name"));
							jieCi.setValue(json.getString("value"));
							jieCis.add(jieCi);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jieCis;
		}
	}
}
