/*
 * Serializable class record with a name, an id and a selection flag exposed through
 * isChecked()/setChecked() rather than a getter and setter named after the field.
 */
package cn.net.prividor.android.home2school.teacher.card.entity;

import java.io.Serializable;

public class ClassEntity implements Serializable{
	
    private String className;
    private boolean isChecked;
    private String classId;
 
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
	
}
