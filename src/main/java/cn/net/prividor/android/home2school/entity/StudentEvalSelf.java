/*
 * Extends EvalSelf with three float values: the given score, the full score and a default score.
 * As primitives they start at 0 rather than null, so an unset score reads as 0.
 */
package cn.net.prividor.android.home2school.entity;

public class StudentEvalSelf extends EvalSelf {
	
	/**
	 * 评分
	 */
	private float score;
	
	private float fullScore;

	private float defaultScore;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public float getFullScore() {
		return fullScore;
	}

	public void setFullScore(float fullScore) {
		this.fullScore = fullScore;
	}

	public float getDefaultScore() {
		return defaultScore;
	}

	public void setDefaultScore(float defaultScore) {
		this.defaultScore = defaultScore;
	}

}
