package cn.net.prividor.android.home2school.entity;

/**
 * Adds courseClass to JieCi; it stays null until set.
 */
public class TeacherTable extends JieCi {
	/**
	 * 行班级
	 */
	private String courseClass;

	/**
	 * @return the courseClass
	 */
	public String getCourseClass() {
		return courseClass;
	}

	/**
	 * @param courseClass the courseClass to set
	 */
	public void setCourseClass(String courseClass) {
		this.courseClass = courseClass;
	}
	
}
