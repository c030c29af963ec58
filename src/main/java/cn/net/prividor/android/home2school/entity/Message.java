/*
 * Carries the four values every message row shares as mutable Strings, each null until its setter
 * runs. Subclasses reach them only through these public accessors, because the fields are private.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * Base of MessageReceiveOrSend and MessageBy: the values every message row carries.
 */
public class Message {
	/**
	 * 消息ID
	 */
	private String messageId;
	/**
	 * 消息标题
	 */
	private String messageTitle;
	/**
	 * 消息类型
	 */
	private String messageType;
	/**
	 * 发送时间
	 */
	private String sendTime;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * The send time is returned as text, not as a parsed date.
	 */
	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

}
