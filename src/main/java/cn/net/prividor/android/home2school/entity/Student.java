package cn.net.prividor.android.home2school.entity;

/**
 * One student a message can be sent to.
 */
public class Student {
	/**
	 * 学生系统ID
	 */
	private String studentSysId;
	/**
	 * 学生姓名
	 */
	private String studentName;

	public String getStudentSysId() {
		return studentSysId;
	}

	public void setStudentSysId(String studentSysId) {
		this.studentSysId = studentSysId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

}
