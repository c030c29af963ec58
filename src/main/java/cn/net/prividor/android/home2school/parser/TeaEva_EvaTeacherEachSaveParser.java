/*
 * Maps a save reply to an Integer: exactly the String "1" or "-1" parses to 1 or -1, while other
 * text or types give 0.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class TeaEva_EvaTeacherEachSaveParser implements IParser{

	@Override
	public Object parse(Object stringOrJSON) {
		Log.i("parser",stringOrJSON.toString());
		if(!stringOrJSON.equals("1") && !stringOrJSON.equals("-1")){
			return 0;
		}
		return Integer.parseInt(stringOrJSON.toString());
	}

}
