/*
 * Holds one teacher's system id, name and course, each a String that is stored and returned
 * unchanged. An unset field reads as null, and no field is validated.
 */
package cn.net.prividor.android.home2school.entity;

public class Teacher {
	// 教师系统ID
	private String teacherSysId;
	// 教师姓名
	private String teacherName;
	//授课课程名称
	private String teachCourse;
	public String getTeacherSysId() {
		return teacherSysId;
	}
	public void setTeacherSysId(String teacherSysId) {
		this.teacherSysId = teacherSysId;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getTeachCourse() {
		return teachCourse;
	}
	public void setTeachCourse(String teachCourse) {
		this.teachCourse = teachCourse;
	}
}
