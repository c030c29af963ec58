/*
 * Holds the logged-in teacher's name, school type, grade id, class id and order number. All are
 * Strings with no parsing, and each stays null until its setter runs.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * The logged-in teacher's name, school type and own grade/class, as GetTeacherNameAndSchoolType
 * returns them.
 */
public class TeacherInfo {
	/**
	 * 教师姓名
	 */
	private String trueName;
	/**
	 * 学校类型
	 */
	private String schoolType;
	/**
	 * 年级ID
	 */
	private String gradeId;
	/**
	 * 班级ID
	 */
	private String classId;
	/**
	 * 排序号
	 */
	private String orderId;

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	/**
	 * The school type is returned as text exactly as set, so branching on it means comparing
	 * strings.
	 */
	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
