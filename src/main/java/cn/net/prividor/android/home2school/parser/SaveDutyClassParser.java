/*
 * Logs the response and wraps its trimmed text in an Entity without parsing it, so callers read
 * the raw reply through getData.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Entity;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class SaveDutyClassParser implements IParser
{
	@Override
	public Object parse(Object data)
	{
		Log.i("aaa", "**************************");
		Log.i("parser", data.toString());

		String json = data.toString().trim();

		Entity e = new Entity();
		e.setData(json);
		return e;
	}
}
