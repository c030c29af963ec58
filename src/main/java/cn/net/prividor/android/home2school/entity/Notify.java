/*
 * Stores a notice's ids, title, time, body, publisher, readers and attachment as mutable Strings
 * with no parsing or checks. Each getter returns exactly the last value that was set, or null if
 * nothing was set.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * One class notice, as a list row or in full (content, grade, readers and attachment come only
 * with the full notice).
 */
public class Notify {
	/**
	 * 通知ID
	 */
	private String notifId;
	/**
	 * 通知标题
	 */
	private String notifyTitle;
	/**
	 * 发布时间
	 */
	private String notifyTime;
	/**
	 * 通知内容
	 */
	private String notifyContent;
	/**
	 * 班级ID
	 */
	private String classId;
	/**
	 * 年级ID
	 */
	private String gradeId;
	/**
	 * 发布人姓名
	 */
	private String publisher;
	/**
	 * 发布人ID
	 */
	private String publisherId;
	/**
	 * 已读用户
	 */
	private String readUsers;
	/**
	 * 附件ID
	 */
	private String adjunctId;

	/**
	 * This id accessor keeps the field's notifId spelling, unlike the notify prefix used by the
	 * title, time and content accessors.
	 */
	public String getNotifId() {
		return notifId;
	}

	public void setNotifId(String notifId) {
		this.notifId = notifId;
	}

	public String getNotifyTitle() {
		return notifyTitle;
	}

	public void setNotifyTitle(String notifyTitle) {
		this.notifyTitle = notifyTitle;
	}

	/**
	 * The time is returned as text, exactly as it was set.
	 */
	public String getNotifyTime() {
		return notifyTime;
	}

	public void setNotifyTime(String notifyTime) {
		this.notifyTime = notifyTime;
	}

	public String getNotifyContent() {
		return notifyContent;
	}

	public void setNotifyContent(String notifyContent) {
		this.notifyContent = notifyContent;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	/**
	 * Readers are held as a single String, not a list, so any splitting into separate users is
	 * left to the caller.
	 */
	public String getReadUsers() {
		return readUsers;
	}

	public void setReadUsers(String readUsers) {
		this.readUsers = readUsers;
	}

	/**
	 * Returns null when no attachment id was set, for example on a notice filled only as a list
	 * row.
	 */
	public String getAdjunctId() {
		return adjunctId;
	}

	public void setAdjunctId(String adjunctId) {
		this.adjunctId = adjunctId;
	}

}
