package cn.net.prividor.android.home2school.entity;

/**
 * One evaluation item read from the element table; the full score stays an unparsed String.
 */
public class Element {
	/**
	 * 评价项目ID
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
	 * 满分
	 */
	private String fullScore;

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

	public String getFullScore() {
		return fullScore;
	}

	public void setFullScore(String fullScore) {
		this.fullScore = fullScore;
	}

}
