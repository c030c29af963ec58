package cn.net.prividor.android.home2school.entity;

public class NewsList extends News {

	/**
	 * Integer rather than boolean; null means the read state was never set.
	 */
	private Integer haveRead;

	/**
	 * @return the haveRead
	 */
	public Integer getHaveRead() {
		return haveRead;
	}

	/**
	 * @param haveRead the haveRead to set
	 */
	public void setHaveRead(Integer haveRead) {
		this.haveRead = haveRead;
	}
	
}
