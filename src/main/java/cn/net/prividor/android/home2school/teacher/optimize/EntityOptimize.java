/*
 * Serializable record of one optimize entry, with id, type, name and class stored as strings.
 * ListViewAdapter reads only the type, counting "2" as plus one and "1" as minus one toward a
 * student's face icon.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import java.io.Serializable;

public class EntityOptimize implements Serializable{
	
	/**
	 * Fixed at 1, so serialized forms match while the fields stay the same; changing the field set
	 * calls for a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String optimizeId ;
	private String optimizeType;
	private String optimizeName;
	private String optimizeClass;
	
	public String getOptimizeId() {
		return optimizeId;
	}

	public void setOptimizeId(String optimizeId) {
		this.optimizeId = optimizeId;
	}

	public String getOptimizeType() {
		return optimizeType;
	}

	public void setOptimizeType(String optimizeType) {
		this.optimizeType = optimizeType;
	}

	public String getOptimizeName() {
		return optimizeName;
	}

	public void setOptimizeName(String optimizeName) {
		this.optimizeName = optimizeName;
	}

	public String getOptimizeClass() {
		return optimizeClass;
	}

	public void setOptimizeClass(String optimizeClass) {
		this.optimizeClass = optimizeClass;
	}
}
