package cn.net.prividor.android.home2school.entity;

import java.util.List;

/**
 * One student's scores over all items: the lists are index-aligned (item i has id
 * elementId.get(i), name elementName.get(i) and score elementScore.get(i)). The setters keep the
 * caller's lists, not copies. totalScore reads 0 until set.
 */
public class ElementScore {
	/**
	 * 学生ID
	 */
	private String studentId;
	/**
	 * 学号
	 */
	private String studentNo;
	/**
	 * 学生姓名
	 */
	private String studentName;
	/**
	 * 项目ID集合
	 */
	private List<String> elementId;
	/**
	 * 项目名称集合
	 */
	private List<String> elementName;
	/**
	 * 分数集合
	 */
	private List<Integer> elementScore;
	/**
	 * 总分
	 */
	private int totalScore;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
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

	public List<String> getElementId() {
		return elementId;
	}

	public void setElementId(List<String> elementId) {
		this.elementId = elementId;
	}

	public List<String> getElementName() {
		return elementName;
	}

	public void setElementName(List<String> elementName) {
		this.elementName = elementName;
	}

	public List<Integer> getElementScore() {
		return elementScore;
	}

	public void setElementScore(List<Integer> elementScore) {
		this.elementScore = elementScore;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

}
