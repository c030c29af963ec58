/*
 * Holds one homework record as plain String properties with no parsing or validation, so each
 * getter returns exactly the last value passed to its setter, or null if the setter never ran.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * Full homework detail. The field and accessor names keep the spellings the parsers use
 * (workID, classID, tureName).
 */
public class HomeworkContent {
	/**
	 * 作业ID
	 */
	private String workID;
	/**
	 * 作业标题
	 */
	private String title;
	/**
	 * 课程ID
	 */
	private String courseID;
	/**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 班级ID(多个时以逗号分隔)
	 */
	private String classID;
	/**
	 * 班级名称
	 */
	private String className;
	/**
	 * 学期ID
	 */
	private String termID;
	/**
	 * 布置时间
	 */
	private String sendTime;
	/**
	 * 完成时间
	 */
	private String finishTime;
	/**
	 * 作业内容
	 */
	private String remark;
	/**
	 * 布置人ID
	 */
	private String sendUser;
	/**
	 * 布置人姓名
	 */
	private String tureName;
	/**
	 * 附件ID
	 */
	private String adjunctID;

	/**
	 * Returns null until setWorkID has been called; nothing here checks that an id was ever set.
	 */
	public String getWorkID() {
		return workID;
	}

	public void setWorkID(String workID) {
		this.workID = workID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * Returns the joined text as stored, so a caller that needs single class ids must split it on
	 * commas itself.
	 */
	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTermID() {
		return termID;
	}

	public void setTermID(String termID) {
		this.termID = termID;
	}

	/**
	 * Send time stays text, so comparing two times means parsing them first.
	 */
	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * Finish time is also text, with no check that it falls after sendTime.
	 */
	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSendUser() {
		return sendUser;
	}

	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

	/**
	 * The accessor name follows the field spelling, so any code that matches properties by name
	 * must use tureName.
	 */
	public String getTureName() {
		return tureName;
	}

	public void setTureName(String tureName) {
		this.tureName = tureName;
	}

	public String getAdjunctID() {
		return adjunctID;
	}

	public void setAdjunctID(String adjunctID) {
		this.adjunctID = adjunctID;
	}

}
