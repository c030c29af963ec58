package cn.net.prividor.android.home2school.entity;

/**
 * weekNo and integral are Strings here, while weekNo is Integer in ScoreLook and ScorePrictice.
 * Convert the values when combining them.
 */
public class ScoreEthics {
	private String weekNo;
	private String integral;
	private String blongToMonth;
	/**
	 * @return the weekNo
	 */
	public String getWeekNo() {
		return weekNo;
	}
	/**
	 * @param weekNo the weekNo to set
	 */
	public void setWeekNo(String weekNo) {
		this.weekNo = weekNo;
	}
	/**
	 * @return the integral
	 */
	public String getIntegral() {
		return integral;
	}
	/**
	 * @param integral the integral to set
	 */
	public void setIntegral(String integral) {
		this.integral = integral;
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
	
}
