/*
 * Extends EvalSelf with a score index and a default score index. Both are Integer, so they stay
 * null until set, whereas StudentEvalSelf's float scores start at 0.
 */
package cn.net.prividor.android.home2school.entity;

public class LittleEvalSelf extends EvalSelf {
	
	/**
	 * 分数值
	 */
	private  Integer  scoreIndex;
	
	/**
	 * 默认分数
	 */
	private Integer defaultScoreIndex;

	public Integer getScoreIndex() {
		return scoreIndex;
	}

	public void setScoreIndex(Integer scoreIndex) {
		this.scoreIndex = scoreIndex;
	}

	public Integer getDefaultScoreIndex() {
		return defaultScoreIndex;
	}

	public void setDefaultScoreIndex(Integer defaultScoreIndex) {
		this.defaultScoreIndex = defaultScoreIndex;
	}
	
	
	

	
}
