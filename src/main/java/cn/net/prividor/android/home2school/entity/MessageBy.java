/*
 * Adds the sender id, sender name, receiver text and body to the shared message values, all plain
 * Strings that stay null until set. The inherited id, title, type and send time are filled through
 * the Message setters on the same object.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * The detail of one message as shown by SpinnerAndListViewUtil.showContent.
 */
public class MessageBy extends Message {
	/**
	 * 发送者系统ID
	 */
	private String senderId;
	/**
	 * 发送者姓名
	 */
	private String trueName;
	/**
	 * 收件人
	 */
	private String messageReceiver;
	/**
	 * 消息内容
	 */
	private String messageContent;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	/**
	 * The receiver is held as one String, not as a list of users.
	 */
	public String getMessageReceiver() {
		return messageReceiver;
	}

	public void setMessageReceiver(String messageReceiver) {
		this.messageReceiver = messageReceiver;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

}
