package cn.net.prividor.android.home2school.entity;

/**
 * An evaluation reply: data holds the text, check tells what it is (0 = the evaluation name,
 * 1 = its state); check reads 0 until set.
 */
public class CheckEval {
	/**
	 * 返回内容
	 */
	private String data;
	/**
	 * 0:评价名 1:评价状态
	 */
	private int check;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getCheck() {
		return check;
	}

	public void setCheck(int check) {
		this.check = check;
	}

}
