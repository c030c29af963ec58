package cn.net.prividor.android.home2school.teacher.schoolnews.entity;

/**
 * One block of a news article: type is txt, img, url, video or audio; value holds the text or
 * address, descn its caption and frame the preview image of a video.
 */
public class SingleNewsContentModel {
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 内容
	 */
	private String value;
	/**
	 * 描述
	 */
	private String descn;
	/**
	 * 视频截图地址
	 */
	private String frame;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescn() {
		return descn;
	}

	public void setDescn(String descn) {
		this.descn = descn;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

}
