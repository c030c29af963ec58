package cn.net.prividor.android.home2school.teacher.card.entity;

import java.io.Serializable;

/**
 * Serializable card template record: a display name, a background encoded as a string, an id and a
 * selection flag. The flag is a plain boolean property exposed as isChecked()/setChecked(), so the
 * field name and the bean property name differ.
 */
public class CardTemplateEntity implements Serializable {

    private String cardName;
    private boolean isChecked;
    private String cardId;
    private String cardBackgroundStream;
 
    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardBackgroundStream() {
		return cardBackgroundStream;
	}

	public void setCardBackgroundStream(String cardBackgroundStream) {
		this.cardBackgroundStream = cardBackgroundStream;
	}
	 
}
