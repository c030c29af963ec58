/*
 * Holds five independent String values, one for each push category: notices, homework,
 * information, exams and messages. Each has a plain getter and setter with no checks, so null
 * means the value has not been set.
 */
package cn.net.prividor.android.home2school.entity;

public class PushEntity {
	private String pushNotice;
	private String pushHomework;
	private String pushInformation;
	private String pushExam;
	private String pushMessage;
	/**
	 * 获取消息推送
	 * @return String
	 */
	public String getPushMessage() {
		return pushMessage;
	}
	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}
	public String getPushHomework() {
		return pushHomework;
	}
	public void setPushHomework(String pushHomework) {
		this.pushHomework = pushHomework;
	}
	public String getPushNotice() {
		return pushNotice;
	}
	public void setPushNotice(String pushNotice) {
		this.pushNotice = pushNotice;
	}
	public String getPushExam() {
		return pushExam;
	}
	public void setPushExam(String pushExam) {
		this.pushExam = pushExam;
	}
	public String getPushInformation() {
		return pushInformation;
	}
	public void setPushInformation(String pushInformation) {
		this.pushInformation = pushInformation;
	}
	
}
