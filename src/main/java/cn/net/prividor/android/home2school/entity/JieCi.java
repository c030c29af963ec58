package cn.net.prividor.android.home2school.entity;

/**
 * One lesson period (节次): the shown name and the value sent to the server. Base of TeacherTable.
 */
public class JieCi {
	/**
	 * 节次名称
	 */
	private String name;
	/**
	 * 节次值
	 */
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
