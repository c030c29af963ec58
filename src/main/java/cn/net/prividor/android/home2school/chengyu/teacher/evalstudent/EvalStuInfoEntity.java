package cn.net.prividor.android.home2school.chengyu.teacher.evalstudent;

/**
 * The student evaluation the teacher may fill in: its id and name, state and result, and the
 * server's message.
 */
public class EvalStuInfoEntity {
	/**
	 * 评价ID
	 */
	private String evalId;
	/**
	 * 评价名称
	 */
	private String evalName;
	/**
	 * 评价状态
	 */
	private String evalState;
	/**
	 * 结果
	 */
	private String evalResult;
	/**
	 * 提示信息
	 */
	private String msg;

	public String getEvalId() {
		return evalId;
	}

	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}

	public String getEvalName() {
		return evalName;
	}

	public void setEvalName(String evalName) {
		this.evalName = evalName;
	}

	public String getEvalState() {
		return evalState;
	}

	public void setEvalState(String evalState) {
		this.evalState = evalState;
	}

	public String getEvalResult() {
		return evalResult;
	}

	public void setEvalResult(String evalResult) {
		this.evalResult = evalResult;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
