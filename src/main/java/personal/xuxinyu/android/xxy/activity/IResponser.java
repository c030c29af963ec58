/*
 * Receives a response as a variable-length array of objects.
 */
package personal.xuxinyu.android.xxy.activity;

public interface IResponser {
	void response(Object...data);
}
