package cn.net.prividor.android.home2school.entity;

/**
 * One grade (年级) of the school; createYear and orderId come only from some lists.
 */
public class Grade {
	/**
	 * 年级ID
	 */
	private String gradeId;
	/**
	 * 年级名称
	 */
	private String gradeName;
	/**
	 * 入学年份
	 */
	private String createYear;
	/**
	 * 排序号
	 */
	private String orderId;

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getCreateYear() {
		return createYear;
	}

	public void setCreateYear(String createYear) {
		this.createYear = createYear;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
