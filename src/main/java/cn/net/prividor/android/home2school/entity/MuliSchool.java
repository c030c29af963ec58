/*
 * Holds one school entry as an id and a name, with setters that store values unchanged.
 */
package cn.net.prividor.android.home2school.entity;

public class MuliSchool {
	private String MSID;
	private String MSNAME;

	public String getMSID() {
		return MSID;
	}

	public void setMSID(String mSID) {
		MSID = mSID;
	}

	public String getMSNAME() {
		return MSNAME;
	}

	public void setMSNAME(String mSNAME) {
		MSNAME = mSNAME;
	}

}
