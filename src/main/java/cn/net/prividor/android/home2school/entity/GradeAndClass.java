package cn.net.prividor.android.home2school.entity;

import java.io.Serializable;

/**
 * Pairs a grade with one of its classes. Serializable so a list of them can travel in an Intent
 * extra from the homework list to the homework detail screen.
 */
public class GradeAndClass implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 年级ID
	 */
	private String gradeId;
	/**
	 * 年级名称
	 */
	private String gradeName;
	/**
	 * 班级ID
	 */
	private String classId;
	/**
	 * 班级名称
	 */
	private String className;

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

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

}
