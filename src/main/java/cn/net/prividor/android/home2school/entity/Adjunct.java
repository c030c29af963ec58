package cn.net.prividor.android.home2school.entity;

/**
 * One attachment of a notice or news item; every value is a String that may be null.
 */
public class Adjunct {
	/**
	 * 附件ID
	 */
	private String adjunctId;
	/**
	 * 附件名称
	 */
	private String adjunctName;
	/**
	 * 附件下载地址
	 */
	private String adjunctUrl;

	public String getAdjunctId() {
		return adjunctId;
	}

	public void setAdjunctId(String adjunctId) {
		this.adjunctId = adjunctId;
	}

	public String getAdjunctName() {
		return adjunctName;
	}

	public void setAdjunctName(String adjunctName) {
		this.adjunctName = adjunctName;
	}

	public String getAdjunctUrl() {
		return adjunctUrl;
	}

	public void setAdjunctUrl(String adjunctUrl) {
		this.adjunctUrl = adjunctUrl;
	}

}
