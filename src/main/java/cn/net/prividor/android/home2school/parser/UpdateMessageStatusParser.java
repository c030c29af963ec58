/*
 * Parses the reply text as an int into a Stuts. Non-numeric text, including padded " 1", throws
 * NumberFormatException to the caller.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/*
 * 更新消息状态的返回结果
 */
public class UpdateMessageStatusParser implements IParser {

	@Override
	public Object parse(Object stringOrJSON) {
		Log.i("MessageSend返回的数据为", "看下面，看下面，看下面，看下面");
		Log.i("MessageSend返回的数据为", stringOrJSON.toString());
		Stuts stuts=new Stuts();
		stuts.setStuts(Integer.parseInt(stringOrJSON.toString()));
		return stuts;
	}

}
