package cn.net.prividor.android.home2school.entity;

import java.util.Map;

/**
 * Remembers which request (name) to repeat and the parameters it was sent with.
 */
public class Refresh {
	/**
	 * 请求标识
	 */
	private int name;
	/**
	 * 请求参数
	 */
	private Map<String, Object> params;

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

}
