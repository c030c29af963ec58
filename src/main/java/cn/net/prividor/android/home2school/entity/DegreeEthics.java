package cn.net.prividor.android.home2school.entity;

/**
 * Both values are Integer and may be null when unset. levelName is typed Integer despite its name,
 * so readers get a number, not display text.
 */
public class DegreeEthics {
	/**
	 * 月份
	 */
	private String levelMonth;
	/**
	 * 得分数
	 */
	private Integer cardCount;
	/**
	 * 等级名称
	 */
	private Integer levelName;
	
	/**
	 * @return the levelMonth
	 */
	public String getLevelMonth() {
		return levelMonth;
	}
	/**
	 * @param levelMonth the levelMonth to set
	 */
	public void setLevelMonth(String levelMonth) {
		this.levelMonth = levelMonth;
	}
	/**
	 * @return the cardCount
	 */
	public Integer getCardCount() {
		return cardCount;
	}
	/**
	 * @param cardCount the cardCount to set
	 */
	public void setCardCount(Integer cardCount) {
		this.cardCount = cardCount;
	}
	/**
	 * @return the levelName
	 */
	public Integer getLevelName() {
		return levelName;
	}
	/**
	 * @param levelName the levelName to set
	 */
	public void setLevelName(Integer levelName) {
		this.levelName = levelName;
	}
	
	
}
