/*
 * Plain data holder for one news item in a list: an id, title, image address, creation time and
 * collected flag, each kept as a String behind a getter and setter with no checks.
 */
package cn.net.prividor.android.home2school.teacher.schoolnews.entity;

/**
 * One recommended news item; isCollect is "1" when the user has collected it.
 */
public class NewsModel {
	/**
	 * 新闻id
	 */
	private String aid;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 图片地址
	 */
	private String imgUrl;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 是否收藏
	 */
	private String isCollect;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsCollect() {
		return isCollect;
	}

	/**
	 * Stored as given, so any string and null are accepted, not only the expected flag values.
	 */
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}


	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
}
