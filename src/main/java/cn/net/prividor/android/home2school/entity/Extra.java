package cn.net.prividor.android.home2school.entity;

/**
 * The parts of a push notification that PushReceiver hands on: the channel and the alert text.
 */
public class Extra {
	/**
	 * 推送频道ID
	 */
	private String channelId;
	/**
	 * 推送内容
	 */
	private String msgContent;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

}
