package cn.net.prividor.android.home2school.entity;

/**
 * Wraps the single value a webservice call returns (a code such as "1"/"-1", an id or a message).
 */
public class Entity {
	/**
	 * 返回值
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
