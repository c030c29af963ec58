/*
 * Holds a student's system id, number and name as Strings, each null until set. There is no score
 * field here, so any scores for this row have to be carried by another object.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * One student row of the evaluation table.
 */
public class StudentEval {
	/**
	 * 学生系统ID
	 */
	private String studentSysId;
	/**
	 * 学号
	 */
	private String studentNo;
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

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

}
