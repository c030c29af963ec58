package cn.net.prividor.android.home2school.entity;

/**
 * One row per weekNo with four Integer course values. Any of them may be null when unset.
 * Auto-unboxing a null, as in sum += getPhyCourse(), throws NullPointerException.
 */
public class ScorePrictice {
	private Integer weekNo;
	private Integer phyCourse;
	private Integer cheCourse;
	private Integer orgCourse;
	private Integer infCourse;
	/**
	 * @return the weekNo
	 */
	public Integer getWeekNo() {
		return weekNo;
	}
	/**
	 * @param weekNo the weekNo to set
	 */
	public void setWeekNo(Integer weekNo) {
		this.weekNo = weekNo;
	}
	/**
	 * @return the phyCourse
	 */
	public Integer getPhyCourse() {
		return phyCourse;
	}
	/**
	 * @param phyCourse the phyCourse to set
	 */
	public void setPhyCourse(Integer phyCourse) {
		this.phyCourse = phyCourse;
	}
	/**
	 * @return the cheCourse
	 */
	public Integer getCheCourse() {
		return cheCourse;
	}
	/**
	 * @param cheCourse the cheCourse to set
	 */
	public void setCheCourse(Integer cheCourse) {
		this.cheCourse = cheCourse;
	}
	/**
	 * @return the orgCourse
	 */
	public Integer getOrgCourse() {
		return orgCourse;
	}
	/**
	 * @param orgCourse the orgCourse to set
	 */
	public void setOrgCourse(Integer orgCourse) {
		this.orgCourse = orgCourse;
	}
	/**
	 * @return the infCourse
	 */
	public Integer getInfCourse() {
		return infCourse;
	}
	/**
	 * @param infCourse the infCourse to set
	 */
	public void setInfCourse(Integer infCourse) {
		this.infCourse = infCourse;
	} 
		
}
