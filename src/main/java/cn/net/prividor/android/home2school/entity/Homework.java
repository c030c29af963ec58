/*
 * Plain holder for one homework row: id, title, course, send and finish times, and the name and id
 * of the person who assigned it. Every value is a String that stays null until set, and nothing is
 * checked or parsed.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * One row of the homework list; all values are Strings, times unparsed.
 */
public class Homework {
	/**
	 * 作业ID
	 */
	private String workId;
	/**
	 * 作业标题
	 */
	private String title;
	/**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 布置时间
	 */
	private String sendTime;
	/**
	 * 完成时间
	 */
	private String finishTime;
	/**
	 * 布置人姓名
	 */
	private String trueName;
	/**
	 * 布置人ID
	 */
	private String userId;

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * Kept as received; sorting or comparing by time needs parsing first.
	 */
	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * trueName and userId describe the same person: one the name, the other the id.
	 */
	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
