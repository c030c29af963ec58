package cn.net.prividor.android.home2school.entity;

/**
 * One praise card: its id and time as listed for a teacher (see CardByTeacher), or one card text
 * (infoId, infocontent) as returned by GetCardInfoBy.
 */
public class Card {
	/**
	 * 卡片ID
	 */
	private String cardId;
	/**
	 * 发送时间
	 */
	private String time;
	/**
	 * 卡片内容ID
	 */
	private String infoId;
	/**
	 * 卡片内容
	 */
	private String infocontent;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfocontent() {
		return infocontent;
	}

	public void setInfocontent(String infocontent) {
		this.infocontent = infocontent;
	}

}
