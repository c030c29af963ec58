package cn.net.prividor.android.home2school.teacher.card.entity;

import java.io.Serializable;

/**
 * One student of a class. Serializable (like ClassEntity) so the student lists can travel in an
 * Intent extra to the send screen.
 */
public class StudentEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 班级ID
	 */
	private String classId;
	/**
	 * 班级名称
	 */
	private String className;
	/**
	 * 学生ID
	 */
	private String userId;
	/**
	 * 学生姓名
	 */
	private String userName;
	/**
	 * 是否选中
	 */
	private boolean isChecked;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
