/*
 * Extends Card with three student identity strings: a student number, a system id and a name. Each
 * is exposed through a plain getter and setter with no checks or defaults, so an unset field reads
 * as null.
 */
package cn.net.prividor.android.home2school.entity;

public class CardByTeacher extends Card {
	private String studentNo;
	private String studentSysId;
	private String studentName;
	
	public String getStudentNo() {
		return studentNo;
	}
	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}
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
