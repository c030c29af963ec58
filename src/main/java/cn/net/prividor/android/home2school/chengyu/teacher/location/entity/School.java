package cn.net.prividor.android.home2school.chengyu.teacher.location.entity;

import java.util.List;

/**
 * The JSON reply of the school request: success is the string "true" when list holds the schools.
 */
public class School {
	/**
	 * 是否成功
	 */
	private String success;
	/**
	 * 学校集合
	 */
	private List<SchoolModel> list;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<SchoolModel> getList() {
		return list;
	}

	public void setList(List<SchoolModel> list) {
		this.list = list;
	}

}
