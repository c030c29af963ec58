/*
 * Carries one student's evaluation entry: the evaluation table id, who evaluates, who entered it,
 * the student id, and two String lists, one of item ids and one of scores. Nothing here checks
 * that the two lists match in length or order.
 */
package cn.net.prividor.android.home2school.entity;

import java.util.List;

public class StudentElement {
	/**
	 * 评教项目id 集合
	 */
	private List<String> elementId;
	/**
	 * 评教分数集合
	 */
	private List<String> elementScore;
	/**
	 * 评教表id
	 */
	private String EvalID;
	/**
	 * 评教人id
	 */
	private String evalUserId;
	/**
	 * 录入者id
	 */
	private String inputerId;
	/**
	 * 学生id
	 */
	private String studentId;
	
	public List<String> getElementId() {
		return elementId;
	}
	/**
	 * Both list setters store the caller's reference without copying it, so later changes to that
	 * list show through this object.
	 */
	public void setElementId(List<String> elementId) {
		this.elementId = elementId;
	}
	public List<String> getElementScore() {
		return elementScore;
	}
	public void setElementScore(List<String> elementScore) {
		this.elementScore = elementScore;
	}
	public String getEvalID() {
		return EvalID;
	}
	/**
	 * The field EvalID is capitalized, but its accessors give bean tools the property evalID.
	 */
	public void setEvalID(String evalID) {
		EvalID = evalID;
	}
	public String getEvalUserId() {
		return evalUserId;
	}
	public void setEvalUserId(String evalUserId) {
		this.evalUserId = evalUserId;
	}
	public String getInputerId() {
		return inputerId;
	}
	public void setInputerId(String inputerId) {
		this.inputerId = inputerId;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
}
