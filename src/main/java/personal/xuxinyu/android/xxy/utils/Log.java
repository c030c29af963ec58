/*
 * Static wrapper over android.util.Log whose five level methods write only while _debug is true,
 * which holds until setDebug turns it off; a null tag is replaced by _tag, which stays empty until
 * the two-argument setDebug sets it.
 */
package personal.xuxinyu.android.xxy.utils;

/**
 * 本类是原生Log类的封装
 */
public abstract class Log {
	private static boolean _debug = true;
	private static String _tag = "";
	public static void setDebug(boolean debug) {
		_debug = debug;
	}
	public static void setDebug(boolean debug, String tag) {
		_debug = debug;
		_tag = tag;
	}

	public static void v(String tag, String msg) {
		if( _debug ){
			android.util.Log.v(tag == null ? _tag : tag, msg);
		}
	}
	
	public static void d(String tag, String msg) {
		if( _debug ){
			android.util.Log.d(tag == null ? _tag : tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if( _debug ){
			android.util.Log.w(tag == null ? _tag : tag, msg);
		}
	}
	
	public static void e(String tag, String msg) {
		if( _debug ){
			android.util.Log.e(tag == null ? _tag : tag, msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if( _debug ){
			android.util.Log.i(tag == null ? _tag : tag, msg);
		}
	}
}
