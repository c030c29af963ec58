/*
 * Receives the district and school the user picked; SchoolPopWindow calls getData when a school
 * row is tapped.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.pubcall;

import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.DistrictModel;
import cn.net.prividor.android.home2school.chengyu.teacher.location.entity.SchoolModel;

public interface HttpDataCallBack {
	public void getData(DistrictModel district, SchoolModel school);
}
