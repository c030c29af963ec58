/*
 * Pairs a class number with one string that holds course and teacher together; nothing here parses
 * or splits that combined value.
 */
package cn.net.prividor.android.home2school.entity;

public class CourseTableByClass {
	
	/**
	 * 班级号
	 */
	private String classNo;
	/**
	 * 课程 + 教师名
	 */
	private String courseTeacher;
	public String getClassNo() {
		return classNo;
	}
	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}
	public String getCourseTeacher() {
		return courseTeacher;
	}
	public void setCourseTeacher(String courseTeacher) {
		this.courseTeacher = courseTeacher;
	}
	
}
