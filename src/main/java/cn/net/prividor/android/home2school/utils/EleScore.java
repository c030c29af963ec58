/*
 * Holds one student's recorded evaluation as parallel lists of element ids and score strings,
 * filled by EvalPupilUtil from StudentElement rows.
 */
package cn.net.prividor.android.home2school.utils;

import java.util.List;

/**
 * 学生考核获取到的数据
 */
class EleScore {
	/** 学生ID*/
	private String studentId;
	/** 元素ID*/
	private List<String> elementId;
	/** 元素分数*/
	private List<String> elementScore;

	/**
	 * @return studentId
	 */
	public String getStudentId() {
		return studentId;
	}

	/**
	 * @param studentId
	 */
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	/**
	 * @return elementId
	 */
	public List<String> getElementId() {
		return elementId;
	}

	/**
	 * @param elementId
	 */
	public void setElementId(List<String> elementId) {
		// The id list and the score list are index-aligned: EvalPupilUtil reads the score at the
		// same index where it finds a matching element id.
		this.elementId = elementId;
	}

	/**
	 * @return elementScore
	 */
	public List<String> getElementScore() {
		return elementScore;
	}

	/**
	 * @param elementScore
	 */
	public void setElementScore(List<String> elementScore) {
		this.elementScore = elementScore;
	}

}
