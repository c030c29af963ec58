package cn.net.prividor.android.home2school.entity;

/**
 * Base of School, Province, City, District and AreaModel: an id (guid) and a display name, both null until set.
 */
public class Info {
	/**
	 * 唯一标识
	 */
	private String guid;
	/**
	 * 名称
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
