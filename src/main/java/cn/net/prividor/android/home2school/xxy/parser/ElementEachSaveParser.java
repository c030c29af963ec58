/*
 * Returns the input's text with the prefix "解析：" instead of parsing it; the input must be
 * non-null.
 */
package cn.net.prividor.android.home2school.xxy.parser;

import personal.xuxinyu.android.xxy.parser.IParser;

/**
 * ElementEach数据保存
 */
public class ElementEachSaveParser implements IParser {


    @Override
    public Object parse(Object stringOrJSON) {
        return "解析：" + stringOrJSON.toString();
    }
}
