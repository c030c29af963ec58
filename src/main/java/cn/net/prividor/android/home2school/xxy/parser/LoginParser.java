/*
 * Passes the input through unchanged, so callers receive exactly the object they supplied.
 */
package cn.net.prividor.android.home2school.xxy.parser;

import personal.xuxinyu.android.xxy.parser.IParser;

public class LoginParser  implements IParser {
    @Override
    public Object parse(Object stringOrJSON) {
        return stringOrJSON;
    }

}
