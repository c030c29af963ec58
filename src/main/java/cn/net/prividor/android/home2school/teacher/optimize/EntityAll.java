/*
 * Bundles a result: whether optimizing is allowed, an error type and a list of EntityStudent
 * objects. The accessors store and return the fields as given, with no checks.
 */
package cn.net.prividor.android.home2school.teacher.optimize;

import java.util.List;

public class EntityAll {
	
	private boolean isCanOptimize;
	private String errorType;
	private List<EntityStudent> list;
	
	public boolean isCanOptimize() {
		return isCanOptimize;
	}
	public void setCanOptimize(boolean isCanOptimize) {
		this.isCanOptimize = isCanOptimize;
	}
	public String getErrorType() {
		return errorType;
	}
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
	public List<EntityStudent> getList() {
		return list;
	}
	public void setList(List<EntityStudent> list) {
		this.list = list;
	}
	
	
	

}
