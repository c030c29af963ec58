/*
 * Serializable holder for one product module entry. Pull.getData fills ModuleID and MKey from each
 * RECORD element, and Pull.product() fills PRODUCTID, VERSIONID and SERVERURL from the attributes
 * of the RECORDS element.
 */
package cn.net.prividor.android.home2school.utils;

import java.io.Serializable;

public class Product implements Serializable{

	private static final long serialVersionUID = 1L;

	private String PRODUCTID;
	private String VERSIONID;
	private String SERVERURL;
	private String ModuleID;
	private String MKey;
	
	public String getPRODUCTID() {
		return PRODUCTID;
	}
	public void setPRODUCTID(String pRODUCTID) {
		PRODUCTID = pRODUCTID;
	}
	public String getVERSIONID() {
		return VERSIONID;
	}
	public void setVERSIONID(String vERSIONID) {
		VERSIONID = vERSIONID;
	}
	public String getSERVERURL() {
		return SERVERURL;
	}
	public void setSERVERURL(String sERVERURL) {
		SERVERURL = sERVERURL;
	}
	public String getModuleID() {
		return ModuleID;
	}
	public void setModuleID(String moduleID) {
		ModuleID = moduleID;
	}
	public String getMKey() {
		return MKey;
	}
	public void setMKey(String mKey) {
		MKey = mKey;
	}

}
