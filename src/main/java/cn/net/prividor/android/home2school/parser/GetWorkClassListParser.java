/*
 * Builds a list of ClassModel from NewDataSet.ds, accepting a single object or an array. The id
 * and name are required in lower or upper case, while the order id is optional. Empty text returns
 * null; a JSON error returns whatever entries were added before it.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.ClassModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetWorkClassListParser implements IParser
{
	@Override
	public Object parse(Object data)
	{
		List<ClassModel> classModelList = null;
		// Callers must tell null (empty response) apart from an empty list (no usable "ds").
		if (!"".equals(data.toString()))
		{
			classModelList = new ArrayList<ClassModel>();
			JSONObject jsonObj;
			try
			{
				jsonObj = new JSONObject(data.toString());
				JSONObject jsonObj2 = jsonObj.getJSONObject("NewDataSet");

				if (jsonObj2.get("ds") instanceof JSONObject)
				{
					JSONObject jsonObj3 = jsonObj2.getJSONObject("ds");
					ClassModel clm = new ClassModel();
					// Lower-case keys are preferred; if neither spelling exists getString throws,
					// so one incomplete entry stops all later ones.
					if (jsonObj3.has("classid"))
					{
						clm.setClassid(jsonObj3.getString("classid"));
					}
					else
					{
						clm.setClassid(jsonObj3.getString("CLASSID"));
					}

					if (jsonObj3.has("classname"))
					{
						clm.setClassName(jsonObj3.getString("classname"));
					}
					else
					{
						clm.setClassName(jsonObj3.getString("CLASSNAME"));
					}

					// Unlike id and name, a missing order id is allowed and leaves the field
					// unset.
					if (jsonObj3.has("orderid"))
					{
						clm.setOrderId(jsonObj3.getString("orderid"));
					}
					else if (jsonObj3.has("ORDERID"))
					{
						clm.setOrderId(jsonObj3.getString("ORDERID"));
					}
					classModelList.add(clm);
				}

				// Checked separately from the object case; a "ds" of any other type yields an
				// empty list.
				if (jsonObj2.get("ds") instanceof JSONArray)
				{
					JSONArray jsonArr = jsonObj2.getJSONArray("ds");
					for (int x = 0; x < jsonArr.length(); x++)
					{
						JSONObject jsonObj3 = jsonArr.getJSONObject(x);
						ClassModel clm = new ClassModel();
						if (jsonObj3.has("classid"))
						{
							clm.setClassid(jsonObj3.getString("classid"));
						}
						else
						{
							clm.setClassid(jsonObj3.getString("CLASSID"));
						}

						if (jsonObj3.has("classname"))
						{
							clm.setClassName(jsonObj3.getString("classname"));
						}
						else
						{
							clm.setClassName(jsonObj3.getString("CLASSNAME"));
						}

						if (jsonObj3.has("orderid"))
						{
							clm.setOrderId(jsonObj3.getString("orderid"));
						}
						else if (jsonObj3.has("ORDERID"))
						{
							clm.setOrderId(jsonObj3.getString("ORDERID"));
						}
						classModelList.add(clm);
					}

				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return classModelList;
	}
}
