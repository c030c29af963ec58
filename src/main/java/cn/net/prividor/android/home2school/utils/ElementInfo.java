package cn.net.prividor.android.home2school.utils;

import java.util.List;

/**
 * 元素信息
 */
 class ElementInfo {
	/**元素名称*/
	private List<String> elementName;
	/**元素ID*/
	private List<String> elementId;
	/**元素分数*/
	private List<Integer> elementScore;
	/**
	 * 取得元素名称
	 * @return elementName
	 */
	public List<String> getElementName() {
		// The three lists are parallel, holding one entry per element in the order of the element
		// list.
		return elementName;
	}
	/**
	* 设置元素名称
	* @param elementName elementName
	*/
	public void setElementName(List<String> elementName) {
		this.elementName = elementName;
	}
	/**
	 * 取得元素ID
	 * @return elementId
	 */
	public List<String> getElementId() {
		return elementId;
	}
	/**
	* 设置元素ID
	* @param elementId elementId
	*/
	public void setElementId(List<String> elementId) {
		this.elementId = elementId;
	}
	/**
	 * 取得元素分数
	 * @return elementScore
	 */
	public List<Integer> getElementScore() {
		return elementScore;
	}
	/**
	* 设置元素分数
	* @param elementScore elementScore
	*/
	public void setElementScore(List<Integer> elementScore) {
		// Stored by reference. EvalPupilUtil later replaces entries of this list in place.
		this.elementScore = elementScore;
	}

}
