/*
 * Plain holder for one piece of card content: its text, a background encoded as a string, and a
 * send time. CardDetailActivity reads a list of these, splits the text on "|" into rows, decodes
 * the background and keeps the send time up to its first space.
 */
package cn.net.prividor.android.home2school.teacher.card.entity;

public class CardContent {

    private String cardContent;
    private String cardBackgroundStream;
    private String sendTime;

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getCardBackgroundStream() {
        return cardBackgroundStream;
    }

    public void setCardBackgroundStream(String cardBackgroundStream) {
        this.cardBackgroundStream = cardBackgroundStream;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

}
