/*
 * Returns the response as a String, or null when its text is empty; non-empty input that is not a
 * String fails the cast.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;

public class NewsAndNotifyParser implements IParser
{
	@Override
    public Object parse(Object stringOrJSON)
    {
		Object data = null;
		
		if (stringOrJSON.toString().equals(""))
		{
			data = null;
		}
		else
		{
			data = (String)stringOrJSON;
		}
		return data;
    }
}
