/*
 * Pairs a term id with its display name; both are Strings that stay null until set.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * One school term (学期).
 */
public class Term {
	/**
	 * 学期ID
	 */
	private String termId;
	/**
	 * 学期名称
	 */
	private String termName;

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getTermName() {
		return termName;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

}
