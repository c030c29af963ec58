/*
 * Plain data holder that pairs a lesson slot and a row with a course, a comment, its time and the
 * teacher's name. Every field is a String except the int type flag, and setters store values
 * exactly as given.
 */
package cn.net.prividor.android.home2school.entity;

public class ClassBetter {
	// 节次
	private String jieci;
	// 行数
	private String rows;
	// 课程名称
	private String course;
	// 评论
	private String descr;
	// 发布时间
	private String dateTime;
	// 老师姓名
	private String teacherName;
	
	/*
	 * 该变量用来指定在课表类型下jieci的数据类型
	 */
	private int jOrKType;
	public String getJieci() {
		return jieci;
	}
	public void setJieci(String jieci) {
		this.jieci = jieci;
	}
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	public String getCourse() {
		return course;
	}
	public void setCourse(String course) {
		this.course = course;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	/**
	 * The flag is a primitive int, so it reads 0 until it is set. Mistake keeps a field with the
	 * same name as a String, so the two values can't be assigned to each other directly.
	 */
	public int getjOrKType() {
		return jOrKType;
	}
	public void setjOrKType(int jOrKType) {
		this.jOrKType = jOrKType;
	}
}
