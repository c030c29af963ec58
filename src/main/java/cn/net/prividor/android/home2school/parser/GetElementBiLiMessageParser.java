/*
 * Wraps the trimmed response text in an Entity without parsing it. Blank input gives an Entity
 * holding an empty string, so a non-null response never produces a null result.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Entity;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * 解析GetElementBiLiMessage返回的信息
 */
public class GetElementBiLiMessageParser implements IParser{

	@Override
	/**
	 * @param response JSON类型参数（String）
	 */
	public Object parse(Object response) {
		Log.e("学生互评调用GetElementBiLiMessage", "看下面，看下面，看下面，看下面");
		Log.e("学生互评调用GetElementBiLiMessage", response.toString()+"***null");
		
				String s="";
				if(!"".equals(response.toString().trim())&&response.toString().trim()!=null)
				{
				s=response.toString().trim();
				}//结束if
				
				Entity entity = new Entity();
				entity.setData(s);
				return entity;
	}

}
