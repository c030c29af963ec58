/*
 * Parses a duty-class check response into an EntityAll. It holds one EntityStudent per run of
 * consecutive rows that share a student number, each with an EntityOptimize for every row. A reply
 * of at most two characters is a marker: canOptimize is false and the text becomes the error type.
 * Otherwise rows under NewDataSet.ds are read in order: parse groups them through the studentNo
 * field, fillStudent copies identity and pinyin data, and addOptimizeEntry appends a row's entry.
 * Null, empty or malformed input returns null.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.teacher.optimize.EntityAll;
import cn.net.prividor.android.home2school.teacher.optimize.EntityOptimize;
import cn.net.prividor.android.home2school.teacher.optimize.EntityStudent;
import cn.net.prividor.android.home2school.utils.PingYinUtil;
import cn.net.prividor.android.home2school.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import personal.xuxinyu.android.xxy.parser.IParser;

public class SelectDutyClassMessageParser implements IParser
{
	/**
	 * Replaced at the start of every parse call, so the instance holds only the latest result.
	 */
	private EntityAll entity;
	/**
	 * Not reset between calls, so it carries the last student number over; at the first row both
	 * branches start from a fresh student, so the carried value does not change the result.
	 */
	private String studentNo;
	
	 @Override
	 public Object parse(Object stringOrJSON)
	 {
		 entity = new EntityAll();
		 
		 // Returns before the marker check, so an empty reply yields null rather than an entity
		 // with an error type.
		 if (stringOrJSON == null || "".equals(stringOrJSON+""))
		 {
			return null;
		 }
		 
		 String jsonStr = stringOrJSON.toString();
		 // For example, a reply "10" gives canOptimize false and errorType "10".
		 if (jsonStr.length()<=2)
		 {
			 entity.setCanOptimize(false);	// 只有很短的标记时没有数据，把标记作为错误类型
			 entity.setErrorType(jsonStr);
			 
			 return entity;
		 }
		 else
		 {
			 entity.setCanOptimize(true);
		 }
		 
		JSONObject jsonObj;
		try
		{
			jsonObj = new JSONObject(jsonStr);
			JSONObject jsonDataSet = jsonObj.getJSONObject("NewDataSet");
			// "ds" is usually an array. An object-shaped response is read as a one-item array.
			JSONArray jsonArr = jsonDataSet.optJSONArray("ds");
			// optJSONArray gives null for an object or a missing key; in the missing case
			// getJSONObject throws and parse returns null.
			if (jsonArr == null)
			{
				jsonArr = new JSONArray().put(jsonDataSet.getJSONObject("ds"));
			}
			List<EntityStudent> list = new ArrayList<EntityStudent>();
			
			// Starting student: with an empty array it is still added after the loop, so the list
			// holds one blank student.
			EntityStudent stu = new EntityStudent();
			List<EntityOptimize> optimizeList = new ArrayList<EntityOptimize>();
			
			for (int i = 0; i < jsonArr.length(); i++)
			{
				JSONObject jsonObj2 = jsonArr.getJSONObject(i);
				String stuNo = "";
				
				if (jsonObj2.has("StudentNo"))
				{
					stuNo = jsonObj2.getString("StudentNo");
				}
				else if (jsonObj2.has("STUDENTNO"))
				{
					stuNo = jsonObj2.getString("STUDENTNO");
				}
				
				// Grouping needs a student's rows to be adjacent: rows A, A, B give two students
				// (A with two entries), but A, B, A give three.
				if (stuNo.equals(studentNo))	// 如果是同一个学生，就把数据放入到他的optimizeList
				{
					// Repeated rows overwrite identity fields, so the check date ends up taken
					// from the student's last row.
					fillStudent(jsonObj2, stu);
					
					boolean isOptimize = addOptimizeEntry(jsonObj2, optimizeList);
					
					// The flag reflects only the latest row: classes "2" then "0" leaves the
					// student not optimized.
					stu.setOptimize(isOptimize);
					stu.setOptimizeList(optimizeList);
				}
				else
				{
					// A new number closes the previous student; at the first row nothing has been
					// built yet.
					if (i > 0)
					{
						list.add(stu);
					}
					
					studentNo = stuNo;
					stu = new EntityStudent();
					optimizeList = new ArrayList<EntityOptimize>();
					
					fillStudent(jsonObj2, stu);
					
					boolean isOptimize = addOptimizeEntry(jsonObj2, optimizeList);
					
					stu.setOptimize(isOptimize);

					stu.setOptimizeList(optimizeList);
				}
			}
			
			// The loop never adds the student still being built, so the last group is added here.
			list.add(stu);
			
			entity.setList(list);
			return entity;
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		// Reached only when a JSONException was caught.
		return null;
	}
	
	/**
	 * Copies name, id, number and check date from a row, taking the mixed- or lower-case key or
	 * its upper-case fallback and leaving "" when both are missing. It also fills the pinyin name
	 * and first letter.
	 */
	private void fillStudent(JSONObject jsonObj2, EntityStudent stu) throws JSONException
	{
		String studentName = "";
		String studentId = "";
		String studentNo = "";
	    String checkdate = "";
	    String pinyinName = "";
	    String firstLetter = "";
		
		if (jsonObj2.has("StudentName"))
	    {
			studentName = jsonObj2.getString("StudentName");
	    }
	    else if (jsonObj2.has("STUDENTNAME"))
	    {
	    	studentName = jsonObj2.getString("STUDENTNAME");
	    }
		
		// The two spellings name different keys: "studentsysid" versus "STUDENTID".
		if (jsonObj2.has("studentsysid"))
	    {
			studentId = jsonObj2.getString("studentsysid");
	    }
	    else if (jsonObj2.has("STUDENTID"))
	    {
	    	studentId = jsonObj2.getString("STUDENTID");
	    }
		
		if (jsonObj2.has("StudentNo"))
	    {
			studentNo = jsonObj2.getString("StudentNo");
	    }
	    else if (jsonObj2.has("STUDENTNO"))
	    {
	    	studentNo = jsonObj2.getString("STUDENTNO");
	    }
		
		if (jsonObj2.has("checkdate"))
	    {
			checkdate = jsonObj2.getString("checkdate");
	    }
	    else if (jsonObj2.has("CHECKDATE"))
	    {
	    	checkdate = jsonObj2.getString("CHECKDATE");
	    }
		
		stu.setStudentName(studentName);
		
		try
		{
			// If converting the full name throws, only its first character is converted; this
			// fallback is not guarded, so an exception there reaches the caller.
			pinyinName = PingYinUtil.getPingYin(studentName);
		}
		catch (Exception e)
		{
			pinyinName = studentName.length() > 0 ? PingYinUtil.getPingYin(studentName.substring(0, 1)) : "";
		}
		
		stu.setPinyinName(pinyinName);
		
		// An empty name gives an empty first letter instead of calling substring on it.
		firstLetter = studentName.length() > 0 ? StringHelper.getPinYinHeadChar(studentName).substring(0,1) : "";
		
		stu.setFirstLetter(firstLetter);
		stu.setStudentId(studentId);
		stu.setStudentNo(studentNo);
		stu.setCheckDate(checkdate);
	}
	
	/**
	 * Builds one EntityOptimize from the row's classes, input user, type and mistake fields (each
	 * with an upper-case fallback) and appends it. It returns whether classes differs from "0".
	 */
	private boolean addOptimizeEntry(JSONObject jsonObj2, List<EntityOptimize> optimizeList) throws JSONException
	{
		EntityOptimize op = new EntityOptimize();
		boolean isOptimize = false;
		
		String optimizeClass = "";
		String optimizeId = "";
		String optimizeName = "";
		String optimizeType = "";
		
		if (jsonObj2.has("classes"))
	    {
			optimizeClass = jsonObj2.getString("classes");
	    }
	    else if (jsonObj2.has("CLASSES"))
	    {
	    	optimizeClass = jsonObj2.getString("CLASSES");
	    }
		
		// A missing key leaves "", which is not "0": "0" gives false, while "3" or an absent key
		// give true.
		if (!"0".equals(optimizeClass))	// 有优化数据才说明有优化
		{
			isOptimize = true;
		}
		
		if (jsonObj2.has("inputuserid"))
	    {
			optimizeId = jsonObj2.getString("inputuserid");
	    }
	    else if (jsonObj2.has("INPUTUSERID"))
	    {
	    	optimizeId = jsonObj2.getString("INPUTUSERID");
	    }
		
		if (jsonObj2.has("jOrKType"))
	    {
			optimizeType = jsonObj2.getString("jOrKType");
	    }
	    else if (jsonObj2.has("JORKTYPE"))
	    {
	    	optimizeType = jsonObj2.getString("JORKTYPE");
	    }

		if (jsonObj2.has("mistaketype"))
		{
			optimizeName = jsonObj2.getString("mistaketype");
		}
		else if (jsonObj2.has("MISTAKETYPE"))
		{
			optimizeName = jsonObj2.getString("MISTAKETYPE");
		}
		
		op.setOptimizeClass(optimizeClass);
		op.setOptimizeId(optimizeId);
		op.setOptimizeName(optimizeName);
		op.setOptimizeType(optimizeType);
		// Appended whatever the flag is, so rows with classes "0" still appear in the student's
		// list.
		optimizeList.add(op);

		return isOptimize;
	}
}
