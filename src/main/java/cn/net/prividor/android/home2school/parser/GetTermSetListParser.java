/*
 * Turns a JSON response into a list of Term objects read from NewDataSet.ds, which may be a single
 * object or an array of objects. Each entry takes its id and name from the mixed-case key, or from
 * the upper-case key if only that one exists. The list is created before parsing, so a JSON error
 * returns the terms collected so far and never null.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Term;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetTermSetListParser implements IParser
{
	 @Override
	 public Object parse(Object stringOrJSON)
	 {
		Log.i("parser", stringOrJSON.toString());
		
		List<Term> terms = new ArrayList<Term>();
		
		JSONObject jsonObj;
		
		try
		{
			jsonObj = new JSONObject(stringOrJSON.toString());
			
			JSONObject jsonDataSet = jsonObj.getJSONObject("NewDataSet");
			
			// get throws if "ds" is absent, which the catch turns into an empty list.
			if (jsonDataSet.get("ds") instanceof JSONObject)
			{
				JSONObject jsonObj2 = jsonDataSet.getJSONObject("ds");
				
				Term t = new Term();
				
				// When both spellings exist the mixed-case key wins; when neither exists the field
				// is left unset rather than failing.
				if (jsonObj2.has("TermID"))
				{
					t.setTermId(jsonObj2.getString("TermID"));
				}
				else if (jsonObj2.has("TERMID"))
				{
					t.setTermId(jsonObj2.getString("TERMID"));
				}
				
				if (jsonObj2.has("TermName"))
				{
					t.setTermName(jsonObj2.getString("TermName"));
				}
				else if (jsonObj2.has("TERMNAME"))
				{
					t.setTermName(jsonObj2.getString("TERMNAME"));
				}
				
				terms.add(t);
			}
			else
			{
				// Reached for any non-object "ds"; a string or number value makes getJSONArray
				// throw, ending with an empty list.
				JSONArray jsonArr = jsonDataSet.getJSONArray("ds");
				
				for(int x=0; x<jsonArr.length(); x++)
				{
					JSONObject jsonObj2 = jsonArr.getJSONObject(x);
					
					Term t = new Term();
					
					if (jsonObj2.has("TermID"))
					{
						t.setTermId(jsonObj2.getString("TermID"));
					}
					else if (jsonObj2.has("TERMID"))
					{
						t.setTermId(jsonObj2.getString("TERMID"));
					}
					
					if (jsonObj2.has("TermName"))
					{
						t.setTermName(jsonObj2.getString("TermName"));
					}
					else if (jsonObj2.has("TERMNAME"))
					{
						t.setTermName(jsonObj2.getString("TERMNAME"));
					}
					
					terms.add(t);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return terms;
	}
}
