package cn.net.prividor.android.home2school.entity;

/**
 * One row of the teacher data list: id, name, parent id, type and order, all Strings.
 */
public class TeacherLoad {
	/**
	 * 数据ID
	 */
	private String dataId;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 上级ID
	 */
	private String parent;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 排序号
	 */
	private String orderId;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
