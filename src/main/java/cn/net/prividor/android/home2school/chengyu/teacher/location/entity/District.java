package cn.net.prividor.android.home2school.chengyu.teacher.location.entity;

import java.util.List;

/**
 * The JSON reply of the district request: success is the string "true" when list holds the districts.
 */
public class District {
	/**
	 * 是否成功
	 */
	private String success;
	/**
	 * 区域集合
	 */
	private List<DistrictModel> list;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<DistrictModel> getList() {
		return list;
	}

	public void setList(List<DistrictModel> list) {
		this.list = list;
	}

}
