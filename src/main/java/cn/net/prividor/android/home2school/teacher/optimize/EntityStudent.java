package cn.net.prividor.android.home2school.teacher.optimize;

import java.io.Serializable;
import java.util.List;

/**
 * One student of the duty-class list with his or her marks (optimizeList). Serializable so it can be
 * passed to OptimizeContentActivity; OptimizeListActivity also uses entries holding only a
 * one-letter studentName as index header rows.
 */
public class EntityStudent implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * 学生ID
	 */
	private String studentId;
	/**
	 * 学号
	 */
	private String studentNo;
	/**
	 * 学生姓名
	 */
	private String studentName;
	/**
	 * 姓名拼音
	 */
	private String pinyinName;
	/**
	 * 拼音首字母
	 */
	private String firstLetter;
	/**
	 * 检查日期
	 */
	private String checkDate;
	/**
	 * 是否已评
	 */
	private boolean optimize;
	/**
	 * 评价集合
	 */
	private List<EntityOptimize> optimizeList;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getPinyinName() {
		return pinyinName;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public boolean isOptimize() {
		return optimize;
	}

	public void setOptimize(boolean optimize) {
		this.optimize = optimize;
	}

	public List<EntityOptimize> getOptimizeList() {
		return optimizeList;
	}

	public void setOptimizeList(List<EntityOptimize> optimizeList) {
		this.optimizeList = optimizeList;
	}

	/**
	 * Field-by-field copy: the copy shares the same optimizeList instance.
	 */
	public Object clone() {
		EntityStudent o = null;
		try {
			o = (EntityStudent) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
