package cn.net.prividor.android.home2school.entity;

/**
 * id is Integer and stays null until set; the type label is a separate String.
 */
public class MistakeType {
	/**
	 * ID
	 */
	private Integer id;
	private String mistakeType;
	
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * @return the mistakeType
	 */
	public String getMistakeType() {
		return mistakeType;
	}
	/**
	 * @param mistakeType the mistakeType to set
	 */
	public void setMistakeType(String mistakeType) {
		this.mistakeType = mistakeType;
	}
	
}
