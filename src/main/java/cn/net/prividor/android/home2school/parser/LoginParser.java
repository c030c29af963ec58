/*
 * Parses nothing: wraps the response text, trimmed of surrounding whitespace, in an Entity and
 * returns it.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Entity;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * Login接口的解析器
 */
public class LoginParser implements IParser {
	@Override
	public Object parse(Object data) {
		Log.w("登陆接口——Login返回json", data + "   null");
		String json = data.toString().trim();
		Entity e = new Entity();
		e.setData(json);
		return e;
	}
}
