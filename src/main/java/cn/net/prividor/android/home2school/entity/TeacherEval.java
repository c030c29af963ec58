/*
 * Holds one evaluation indicator: the name of its parent group, its own id and name, and four
 * score values kept as text. Nothing here parses the scores or checks that score lies between
 * lowScore and fullScore. Any range check or arithmetic therefore needs the caller to parse the
 * text, and that parsing fails on null or non-numeric values.
 */
package cn.net.prividor.android.home2school.entity;

/**
 * One indicator of a teacher evaluation with its parent group and scores; scores are unparsed
 * Strings.
 */
public class TeacherEval {
	/**
	 * 上级指标名称
	 */
	private String parentName;
	/**
	 * 指标ID
	 */
	private String indicatorId;
	/**
	 * 指标名称
	 */
	private String indicatorName;
	/**
	 * 得分
	 */
	private String score;
	/**
	 * 满分
	 */
	private String fullScore;
	/**
	 * 最低分
	 */
	private String lowScore;
	/**
	 * 默认分
	 */
	private String defaultScore;

	/**
	 * The parent group is held by name only, with no id.
	 */
	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getIndicatorId() {
		return indicatorId;
	}

	public void setIndicatorId(String indicatorId) {
		this.indicatorId = indicatorId;
	}

	public String getIndicatorName() {
		return indicatorName;
	}

	public void setIndicatorName(String indicatorName) {
		this.indicatorName = indicatorName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFullScore() {
		return fullScore;
	}

	public void setFullScore(String fullScore) {
		this.fullScore = fullScore;
	}

	public String getLowScore() {
		return lowScore;
	}

	public void setLowScore(String lowScore) {
		this.lowScore = lowScore;
	}

	public String getDefaultScore() {
		return defaultScore;
	}

	public void setDefaultScore(String defaultScore) {
		this.defaultScore = defaultScore;
	}

}
