/*
 * Returns the input's text prefixed with "解析：" rather than parsed data; the input must be
 * non-null.
 */
package cn.net.prividor.android.home2school.xxy.parser;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetMessageReciverDataParser implements IParser {

    @Override
    public Object parse(Object stringOrJSON) {
        return "解析：" + stringOrJSON.toString();
    }
}
