/*
 * Reads the whole response as an integer status and wraps it in a Stuts.
 */
package cn.net.prividor.android.home2school.parser;

import cn.net.prividor.android.home2school.entity.Stuts;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

/**
 * MessageSend接口的解析器，返回发送状态
 *
 */
public class MessageSendParser implements IParser
{
	@Override
    public Object parse(Object stringOrJSON)
    {
		Log.i("MessageSend返回的数据为", stringOrJSON.toString());
		
		Stuts stuts = new Stuts();
		// Not caught here: non-numeric or space-padded text makes parseInt throw
		// NumberFormatException to the caller.
		stuts.setStuts(Integer.parseInt(stringOrJSON.toString()));
		
		return stuts;
    }
}
