package com.pellalia.xmpp.xentity;

/**
 * XmppLogin.changePresence maps these to presence packets; STEALCH sends nothing there.
 */
public enum PresState {
	// 在线
	ON_LINE,
	// 空闲
	LEISURE,
	// 繁忙
	BUSY,
	// 离开
	AWAY,
	// 离线
	DIS_ON_LINE,
	// 隐身
	STEALCH;
}
