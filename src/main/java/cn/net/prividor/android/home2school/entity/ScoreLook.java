package cn.net.prividor.android.home2school.entity;

/**
 * Per-week values are held as Integer, so a week without a recorded value keeps null. Unboxing
 * that null into int throws NullPointerException.
 */
public class ScoreLook {
	private Integer weekNo;
	private Integer artCourse;
	private Integer musicCourse;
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
	 * @return the artCourse
	 */
	public Integer getArtCourse() {
		return artCourse;
	}
	/**
	 * @param artCourse the artCourse to set
	 */
	public void setArtCourse(Integer artCourse) {
		this.artCourse = artCourse;
	}
	/**
	 * @return the musicCourse
	 */
	public Integer getMusicCourse() {
		return musicCourse;
	}
	/**
	 * @param musicCourse the musicCourse to set
	 */
	public void setMusicCourse(Integer musicCourse) {
		this.musicCourse = musicCourse;
	}

}
