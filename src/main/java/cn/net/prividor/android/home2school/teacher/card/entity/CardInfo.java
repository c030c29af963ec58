package cn.net.prividor.android.home2school.teacher.card.entity;

/**
 * One card text a teacher can pick when sending a card; checked starts false.
 */
public class CardInfo {
	/**
	 * 卡片内容ID
	 */
	private String infoId;
	/**
	 * 卡片内容
	 */
	private String info;
	/**
	 * 是否选中
	 */
	private boolean checked;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
