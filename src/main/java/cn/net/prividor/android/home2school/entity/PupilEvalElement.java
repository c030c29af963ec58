package cn.net.prividor.android.home2school.entity;

/**
 * One item of the primary-school teacher evaluation with the scores behind its three faces
 * (smile, plain, cry), all unparsed Strings.
 */
public class PupilEvalElement {
	/**
	 * 项目ID
	 */
	private String elementId;
	/**
	 * 项目名称
	 */
	private String elementName;
	/**
	 * 项目说明
	 */
	private String elementRemark;
	/**
	 * 笑脸分数
	 */
	private String smileScore;
	/**
	 * 平脸分数
	 */
	private String platScore;
	/**
	 * 哭脸分数
	 */
	private String cryScore;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getElementRemark() {
		return elementRemark;
	}

	public void setElementRemark(String elementRemark) {
		this.elementRemark = elementRemark;
	}

	public String getSmileScore() {
		return smileScore;
	}

	public void setSmileScore(String smileScore) {
		this.smileScore = smileScore;
	}

	public String getPlatScore() {
		return platScore;
	}

	public void setPlatScore(String platScore) {
		this.platScore = platScore;
	}

	public String getCryScore() {
		return cryScore;
	}

	public void setCryScore(String cryScore) {
		this.cryScore = cryScore;
	}

}
