/*
 * Pairs a category id with its display name. Both are plain Strings, null until set, and nothing
 * links them to the category fields of News.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * One news category; both values are Strings.
 */
public class NewsKind {
	/**
	 * 类别ID
	 */
	private String newsKindId;
	/**
	 * 类别名称
	 */
	private String newsKindName;

	public String getNewsKindId() {
		return newsKindId;
	}

	public void setNewsKindId(String newsKindId) {
		this.newsKindId = newsKindId;
	}

	public String getNewsKindName() {
		return newsKindName;
	}

	public void setNewsKindName(String newsKindName) {
		this.newsKindName = newsKindName;
	}

}
