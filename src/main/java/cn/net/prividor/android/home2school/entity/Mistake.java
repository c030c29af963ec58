/*
 * Serializable, cloneable record of one mistake entry: the class, the mistake type, the student's
 * identity, the weekday, the check date, a state, the user who entered it, a name with its pinyin
 * form, and a table marker. Apart from clone, every method is a plain accessor.
 */
package cn.net.prividor.android.home2school.entity;

import java.io.Serializable;

public class Mistake implements Serializable,  Cloneable {

	/**
	 * An explicit serialVersionUID stops deserialization from rejecting data because of a
	 * computed-id mismatch. Raise it when a field change makes older serialized data incompatible.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String classes;
	private String mistaketype;
	private String studentName;
	private String StudentNo;
	private String studentsysid;
	private String weekday;
	private String checkdate;
	private Integer state;
	private String inputuserid;
	private String name;
	private String pinYinName;
	/*
	 * 表示是J表或是K表
	 */
	private String jOrKType;

	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * super.clone() makes a shallow field-by-field copy. Every field is an immutable String or
	 * Integer, so sharing them between copies is harmless. Because the class implements Cloneable,
	 * Object.clone does not throw here. If it ever did, the stack trace would be printed and null
	 * returned.
	 */
	public Object clone() {
		Mistake o = null;
		try{
			o = (Mistake)super.clone();
		}
		catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return o;
	}
	public String getPinYinName() {
		return pinYinName;
	}
	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getClasses() {
		return classes;
	}
	public void setClasses(String classes) {
		this.classes = classes;
	}
	public String getMistaketype() {
		return mistaketype;
	}
	public void setMistaketype(String mistaketype) {
		this.mistaketype = mistaketype;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	/**
	 * The field is named StudentNo with a capital S, but its accessors are getStudentNo and
	 * setStudentNo. Bean-based mapping therefore sees the property studentNo, not the field name.
	 */
	public String getStudentNo() {
		return StudentNo;
	}
	public void setStudentNo(String studentNo) {
		StudentNo = studentNo;
	}
	public String getStudentsysid() {
		return studentsysid;
	}
	public void setStudentsysid(String studentsysid) {
		this.studentsysid = studentsysid;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
	public String getCheckdate() {
		return checkdate;
	}
	public void setCheckdate(String checkdate) {
		this.checkdate = checkdate;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getInputuserid() {
		return inputuserid;
	}
	public void setInputuserid(String inputuserid) {
		this.inputuserid = inputuserid;
	}
	public String getjOrKType() {
		return jOrKType;
	}
	public void setjOrKType(String jOrKType) {
		this.jOrKType = jOrKType;
	}
}
