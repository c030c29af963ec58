/*
 * Holds one news item's id, category, title, publish time and publisher as plain Strings with no
 * checks. The category id and name sit side by side rather than in a NewsKind object, so whoever
 * fills the row must keep the two consistent.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * One news or notice row; base of NewsList. Every value is a String that may be null.
 */
public class News {
	/**
	 * 新闻ID
	 */
	private String newsId;
	/**
	 * 新闻类别ID
	 */
	private String newsKindId;
	/**
	 * 新闻类别名称
	 */
	private String newsKindName;
	/**
	 * 新闻标题
	 */
	private String newsTitle;
	/**
	 * 发布时间
	 */
	private String publishTime;
	/**
	 * 发布人姓名
	 */
	private String teacherName;
	/**
	 * 发布人系统ID
	 */
	private String teacherSysId;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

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

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	/**
	 * The publish time stays text and is never parsed here.
	 */
	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	/**
	 * The publisher's system id is kept apart from the display name in teacherName, so either one
	 * can be set without the other.
	 */
	public String getTeacherSysId() {
		return teacherSysId;
	}

	public void setTeacherSysId(String teacherSysId) {
		this.teacherSysId = teacherSysId;
	}

}
