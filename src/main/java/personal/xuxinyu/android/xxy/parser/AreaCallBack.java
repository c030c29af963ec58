/*
 * Declares a callback with one method, goType, which takes no arguments and returns nothing.
 */
package personal.xuxinyu.android.xxy.parser;

/**
 * 区域回调接口
 */
public interface AreaCallBack {

	public void goType();
}
