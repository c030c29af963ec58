/*
 * Contract for screens that reload their data and change timeouts.
 */
package personal.xuxinyu.android.xxy.activity;

public interface IRefresher {
	void refresh();

	void setTimeout();
}
