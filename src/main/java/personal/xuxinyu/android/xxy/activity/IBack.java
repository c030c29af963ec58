/*
 * Contract for screens that handle a back action themselves.
 */
package personal.xuxinyu.android.xxy.activity;

public interface IBack {
	void back();
}
