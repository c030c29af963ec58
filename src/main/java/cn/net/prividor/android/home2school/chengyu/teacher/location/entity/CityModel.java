package cn.net.prividor.android.home2school.chengyu.teacher.location.entity;

/**
 * One city of the JSON city list; pinyin gives the index letter, so it must not be empty.
 */
public class CityModel {
	/**
	 * 城市ID
	 */
	private String guid;
	/**
	 * 城市名称
	 */
	private String name;
	/**
	 * 城市拼音
	 */
	private String pinyin;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
