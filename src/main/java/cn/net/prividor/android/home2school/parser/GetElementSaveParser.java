/*
 * Maps a save result to an Integer. A response equal to the String "1" gives 1, one equal to "-1"
 * gives -1, and anything else, including padded text such as " 1", gives 0.
 */
package cn.net.prividor.android.home2school.parser;

import personal.xuxinyu.android.xxy.parser.IParser;
import personal.xuxinyu.android.xxy.utils.Log;

public class GetElementSaveParser implements IParser
{
	@Override
	public Object parse(Object response) {
		Log.i("parser", response.toString());
		int status0 = 0;
		 String status1 = "1";
		  String status_1 = "-1";
		  if ((response.equals(status1)) || (response.equals(status_1)))
		  {
		    status0 = Integer.parseInt(response.toString());
		  }
		  return Integer.valueOf(status0);
	}
}
