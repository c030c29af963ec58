package com.pellalia.xmpp.xentity;

/**
 * A roster change sent to a Handler: what changed (type), for which user, and the new presence.
 */
public class RosterChanged {
	/**
	 * 变化类型
	 */
	private RosType type;
	/**
	 * 用户名
	 */
	private String user;
	/**
	 * 在线状态
	 */
	private PresState presState;

	public RosType getType() {
		return type;
	}

	public void setType(RosType type) {
		this.type = type;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public PresState getPresState() {
		return presState;
	}

	public void setPresState(PresState presState) {
		this.presState = presState;
	}

}
