/*
 * Declares one close operation for implementers to provide.
 */
package cn.net.prividor.android.home2school.utils;

public interface PubCall {
	/**
	 * 关闭操作
	 */
	public void finishing();
}
