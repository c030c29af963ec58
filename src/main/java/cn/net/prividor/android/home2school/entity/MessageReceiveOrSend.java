/*
 * Extends Message with data for each entry: the sender's id and name, a pinned flag, a real-name
 * flag, a status string and a row number. Each value is stored in its own field and returned
 * unchanged.
 */
package cn.net.prividor.android.home2school.entity;

/*
 * 继承Message类，附加收发消息时的发送者与状态信息
 */
public class MessageReceiveOrSend extends Message {
	/*
	 * 发送者系统ID
	 */
	private String senderId;
	/*
	 * 表示此消息发送者是否是置顶状态
	 */
	private boolean isTop;
	/*
	 * 真名标志
	 */
	private boolean isRealName;
	/*
	 * 发送者的姓名
	 */
	private String trueName;
	/*
	 * 消息状态
	 */
	private String messageStatus;
	/*
	 * 行号
	 */
	private String rowNumber;
	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	/**
	 * The boolean accessors follow the isX/setX pattern, so bean introspection sees the properties
	 * top and realName, not isTop and isRealName.
	 */
	public boolean isTop() {
		return isTop;
	}
	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}
	public boolean isRealName() {
		return isRealName;
	}
	public void setRealName(boolean isRealName) {
		this.isRealName = isRealName;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getMessageStatus() {
		return messageStatus;
	}
	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
	}
	public String getRowNumber() {
		return rowNumber;
	}
	public void setRowNumber(String rowNumber) {
		this.rowNumber = rowNumber;
	}	
}
