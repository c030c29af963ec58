package cn.net.prividor.android.home2school.entity;

/**
 * A subject group (学科组) of the school: id, name and its course text.
 */
public class CourseGroup {
	/**
	 * 部门ID
	 */
	private String deptId;
	/**
	 * 部门名称
	 */
	private String deptName;
	/**
	 * 学科
	 */
	private String depCourse;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDepCourse() {
		return depCourse;
	}

	public void setDepCourse(String depCourse) {
		this.depCourse = depCourse;
	}

}
