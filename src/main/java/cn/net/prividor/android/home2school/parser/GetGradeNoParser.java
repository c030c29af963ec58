/*
 * Wraps the trimmed raw response in an Entity whose data is that text prefixed with "gradeNo". For
 * example, " 3\n" becomes "gradeNo3". No JSON is parsed.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import cn.net.prividor.android.home2school.entity.Entity;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetGradeNoParser implements IParser {

	@Override
	public Object parse(Object jsonData) {
		Log.i("GetGradeNoParser", jsonData.toString());
		String json = jsonData.toString().trim();
		Entity e = new Entity();
		e.setData("gradeNo" + json);
		return e;
	}

}
