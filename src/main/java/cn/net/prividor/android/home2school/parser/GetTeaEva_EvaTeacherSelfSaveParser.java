/*
 * Maps a save reply to an int: replies equal to "1" or "-1" become 1 or -1, and every other reply
 * becomes 0.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetTeaEva_EvaTeacherSelfSaveParser implements IParser{

	@Override
	public Object parse(Object jsondata) {
		Log.i("parser", jsondata.toString());
		int s= 0;
		if(jsondata.equals("1")||jsondata.equals("-1")){
			s = Integer.parseInt(jsondata.toString());
		}else{//其他返回值一律为0
			s = 0;
		}

		return s;
	}
}
