/*
 * Plain data holder for one roster entry: display name, user address, presence state, Smack
 * subscription type, request status and group name. Fields are read and set through getters and
 * setters without checks, so any of them may be null until set.
 */
package com.pellalia.xmpp.xentity;

import org.jivesoftware.smack.packet.RosterPacket.ItemStatus;
import org.jivesoftware.smack.packet.RosterPacket.ItemType;

/**
 * One roster entry (friend) with its presence, subscription type and status, and a group name.
 */
public class MyRoster {
	/**
	 * 昵称
	 */
	private String name;
	/**
	 * 用户名
	 */
	private String user;
	/**
	 * 在线状态
	 */
	private PresState presState;
	/**
	 * 订阅类型
	 */
	private ItemType type;
	/**
	 * 订阅请求状态
	 */
	private ItemStatus status;
	/**
	 * 分组
	 */
	private String group;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	/**
	 * Smack's subscription type, such as both or none.
	 */
	public ItemType getType() {
		return type;
	}

	public void setType(ItemType type) {
		this.type = type;
	}

	public ItemStatus getStatus() {
		return status;
	}

	public void setStatus(ItemStatus status) {
		this.status = status;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

}
