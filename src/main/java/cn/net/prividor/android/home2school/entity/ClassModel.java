package cn.net.prividor.android.home2school.entity;

/**
 * One class of a grade; classid keeps the lower-case "id" that all callers use.
 */
public class ClassModel {
	/**
	 * 班级ID
	 */
	private String classid;
	/**
	 * 班级名称
	 */
	private String className;
	/**
	 * 排序号
	 */
	private String orderId;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
