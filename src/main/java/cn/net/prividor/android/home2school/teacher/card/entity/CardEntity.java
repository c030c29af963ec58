/*
 * Serializable summary of one card: a flag, an id, a card time, a person name and a sender.
 * CardDetailActivity receives it as the "card" intent extra, shows withdrawal only when the flag
 * is "1", strips "家长" from the person name and sends the id to its web service calls.
 */
package cn.net.prividor.android.home2school.teacher.card.entity;

import java.io.Serializable;

public class CardEntity implements Serializable {
	/**
	 * The fixed version number keeps the serialized form stable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String cardFlag;
	private String cardId;
	private String cardTime;
	private String personName;
	private String sendUser;
	
	public String getCardFlag() {
		return cardFlag;
	}
	public void setCardFlag(String cardFlag) {
		this.cardFlag = cardFlag;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	
	public String getCardTime() {
		return cardTime;
	}
	public void setCardTime(String cardTime) {
		this.cardTime = cardTime;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getSendUser() {
		return sendUser;
	}
	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

}
