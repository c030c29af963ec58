package cn.net.prividor.android.home2school.chengyu.teacher.location.entity;

/**
 * One district of a city, read from JSON.
 */
public class DistrictModel {
	/**
	 * 区域ID
	 */
	private String guid;
	/**
	 * 区域名称
	 */
	private String name;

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

}
