/*
 * Passes the input's text to Log.i of the xxy utils with tag GetStudentDataParser, then returns
 * the input unchanged.
 */
package cn.net.prividor.android.home2school.xxy.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class LoadTeacherInfoParser implements IParser {

    @Override
    public Object parse(Object stringOrJSON) {
        Log.i("GetStudentDataParser", stringOrJSON.toString());
        return stringOrJSON;
    }
}
