/*
 * Holds an evaluation's display name and its id, both as strings, which are set and read without
 * any checks.
 */
package cn.net.prividor.android.home2school.entity;

public class EvalName {
	private String evalName;
	private String evalId;
	
	public String getEvalName() {
		return evalName;
	}
	public void setEvalName(String evalName) {
		this.evalName = evalName;
	}
	public String getEvalId() {
		return evalId;
	}
	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}
	
}
