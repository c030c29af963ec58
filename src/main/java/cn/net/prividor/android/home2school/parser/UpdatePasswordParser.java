/*
 * Wraps the reply text unchanged in an Entity as its data, with no status check; null input throws
 * at toString.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Entity;

import personal.xuxinyu.android.xxy.parser.IParser;

/*
 * 修改密码的返回结果
 */
public class UpdatePasswordParser implements IParser{

	@Override
	public Object parse(Object stringOrJSON) {
		Entity e=new Entity();
		e.setData(stringOrJSON.toString());
		return e;
	}

}
