/*
 * Single callback, canGoto, signalling that an activity's cached data is ready.
 */
package cn.net.prividor.android.home2school.utils;

/**
 * 指定activity数据缓存完毕之后值的回调
 *
 */
public interface CallBackActivity {
	public void canGoto();
}
