package com.pellalia.xmpp.xentity;

/**
 * A bookmarked group chat room: the room JID and its display name.
 */
public class MultiRoomEntity {
	/**
	 * 房间ID
	 */
	private String roomId;
	/**
	 * 房间名称
	 */
	private String roomName;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

}
