package cn.net.prividor.android.home2school.entity;

/**
 * Unlike DegreeCalture, every value here is a String, including score and both integral fields.
 * Nothing is parsed or validated in this class, so numeric checks fall to callers, and any field
 * may be null.
 */
public class ScoreCalture {
	private String termMonth;
	private String examIntegral;
	private String paperIntegral;
	private String pointTest;
	private String score;
	
	/**
	 * @return the termMonth
	 */
	public String getTermMonth() {
		return termMonth;
	}
	/**
	 * @param termMonth the termMonth to set
	 */
	public void setTermMonth(String termMonth) {
		this.termMonth = termMonth;
	}
	/**
	 * @return the examIntegral
	 */
	public String getExamIntegral() {
		return examIntegral;
	}
	/**
	 * @param examIntegral the examIntegral to set
	 */
	public void setExamIntegral(String examIntegral) {
		this.examIntegral = examIntegral;
	}
	/**
	 * @return the paperIntegral
	 */
	public String getPaperIntegral() {
		return paperIntegral;
	}
	/**
	 * @param paperIntegral the paperIntegral to set
	 */
	public void setPaperIntegral(String paperIntegral) {
		this.paperIntegral = paperIntegral;
	}
	/**
	 * @return the pointTest
	 */
	public String getPointTest() {
		return pointTest;
	}
	/**
	 * @param pointTest the pointTest to set
	 */
	public void setPointTest(String pointTest) {
		this.pointTest = pointTest;
	}
	/**
	 * @return the score
	 */
	public String getScore() {
		return score;
	}
	/**
	 * @param score the score to set
	 */
	public void setScore(String score) {
		this.score = score;
	}
	
}
