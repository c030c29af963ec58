package cn.net.prividor.android.home2school.entity;

public class Stuts {
	/**
	 * Integer, so null means no status was ever set.
	 */
	private Integer stuts;

	/**
	 * @return the stuts
	 */
	public Integer getStuts() {
		return stuts;
	}

	/**
	 * @param stuts the stuts to set
	 */
	public void setStuts(Integer stuts) {
		this.stuts = stuts;
	}
}
