/*
 * Passes the reply text back unchanged as a String, except that empty text becomes null; nothing
 * is parsed.
 */
package cn.net.prividor.android.home2school.parser;

import android.util.Log;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 * 获取孝敬卡返回信息
 */
public class GetCardMessageParser implements IParser {

    @Override
    public Object parse(Object jsonData) {
        Log.i("GetCardMessageParser","看下面，看下面，看下面，看下面");
        Log.i("GetCardMessageParser",jsonData.toString());

        return jsonData.toString().equals("")?null:jsonData.toString();
    }

}
