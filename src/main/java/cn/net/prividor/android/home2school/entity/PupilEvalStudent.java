package cn.net.prividor.android.home2school.entity;

/**
 * One student row of the primary-school evaluation with an item id and score as the server sends
 * them.
 */
public class PupilEvalStudent {
	/**
	 * 学生系统ID
	 */
	private String studentSysId;
	/**
	 * 学号
	 */
	private String studentNo;
	/**
	 * 学生姓名
	 */
	private String studentName;
	/**
	 * 项目ID
	 */
	private String elementId;
	/**
	 * 项目分数
	 */
	private String elementScore;

	public String getStudentSysId() {
		return studentSysId;
	}

	public void setStudentSysId(String studentSysId) {
		this.studentSysId = studentSysId;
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

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getElementScore() {
		return elementScore;
	}

	public void setElementScore(String elementScore) {
		this.elementScore = elementScore;
	}

}
