package com.pellalia.xmpp.xentity;

/***
 * 监听动作
 * 
 */
public enum RosType {
	/**
	 * 改变好友状态
	 */
	PRESENCE,
	/**
	 * 改变好友信息
	 */
	UPDATE,
	/**
	 * 删除好友
	 */
	DELETE,
	/**
	 * 添加好友
	 */
	ADD;
}
