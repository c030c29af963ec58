/*
 * Flat String holder for one news item's detail: its identity and category, title and publish
 * time, who published it, an attachment reference and the body text. Setters store their argument
 * as given, so no value is parsed, trimmed or checked, and unset fields stay null.
 */
package cn.net.prividor.android.home2school.entity;

public class NewsContent {

	/**
	 * 新闻id
	 */
	private String NewsID;
	/**
	 * 新闻类别id
	 */
	private String NewsKindID;
	/**
	 * 新闻类别名称
	 */
	private String NewsKindName;
	/**
	 * 新闻标题
	 */
	private String NewsTitle;
	/**
	 * 发布时间
	 */
	private String PublishTime;
	/**
	 * 发布人姓名
	 */
	private String TeacherName;
	/**
	 * 发布系统id
	 */
	private String TeacherSysID;
	/**
	 * 附件ID
	 */
	private String adjunctId;
	/**
	 * 新闻内容
	 */
	private String newsContent;

	public String getNewsID() {
		return NewsID;
	}

	/**
	 * The field names start with a capital letter, yet the accessors use standard camel case. Bean
	 * tools therefore see properties such as newsID and newsKindID rather than the field names.
	 */
	public void setNewsID(String newsID) {
		NewsID = newsID;
	}

	public String getNewsKindID() {
		return NewsKindID;
	}

	public void setNewsKindID(String newsKindID) {
		NewsKindID = newsKindID;
	}

	public String getNewsKindName() {
		return NewsKindName;
	}

	public void setNewsKindName(String newsKindName) {
		NewsKindName = newsKindName;
	}

	public String getNewsTitle() {
		return NewsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		NewsTitle = newsTitle;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	/**
	 * The publish time is kept as plain text, so no date format is enforced or converted here.
	 */
	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	public String getTeacherSysID() {
		return TeacherSysID;
	}

	public void setTeacherSysID(String teacherSysID) {
		TeacherSysID = teacherSysID;
	}

	public String getAdjunctId() {
		return adjunctId;
	}

	public void setAdjunctId(String adjunctId) {
		this.adjunctId = adjunctId;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

}
