package cn.net.prividor.android.home2school.entity;

/**
 * Scores are Integer, not int, so an unset score stays null. Auto-unboxing a null into int throws
 * NullPointerException. Month and week are plain strings.
 */
public class DegreeCalture {
	private String blongToMonth;
	private String weekTo;
	private Integer classScore;
	private Integer parentScore;
	
	/**
	 * @return the classScore
	 */
	public Integer getClassScore() {
		return classScore;
	}
	/**
	 * @param classScore the classScore to set
	 */
	public void setClassScore(Integer classScore) {
		this.classScore = classScore;
	}
	/**
	 * @return the parentScore
	 */
	public Integer getParentScore() {
		return parentScore;
	}
	/**
	 * @param parentScore the parentScore to set
	 */
	public void setParentScore(Integer parentScore) {
		this.parentScore = parentScore;
	}
	
	/**
	 * @return the blongToMonth
	 */
	public String getBlongToMonth() {
		return blongToMonth;
	}
	/**
	 * @param blongToMonth the blongToMonth to set
	 */
	public void setBlongToMonth(String blongToMonth) {
		this.blongToMonth = blongToMonth;
	}
	/**
	 * @return the weekTo
	 */
	public String getWeekTo() {
		return weekTo;
	}
	/**
	 * @param weekTo the weekTo to set
	 */
	public void setWeekTo(String weekTo) {
		this.weekTo = weekTo;
	}
	

	
}
