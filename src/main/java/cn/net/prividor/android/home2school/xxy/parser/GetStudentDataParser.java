/*
 * Logs the input's text at info level under tag GetStudentDataParser and returns the same object
 * unchanged.
 */
package cn.net.prividor.android.home2school.xxy.parser;

import android.util.Log;

import personal.xuxinyu.android.xxy.parser.IParser;

public class GetStudentDataParser implements IParser {

    @Override
    public Object parse(Object stringOrJSON) {
        Log.i("GetStudentDataParser", stringOrJSON.toString());
        return stringOrJSON;
    }
}
