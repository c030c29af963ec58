/*
 * Baidu map general listener whose network-state and permission-state callbacks both do nothing.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.location.utils;

import com.baidu.mapapi.MKGeneralListener;

public class MyMKGeneralListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int iError) {

	}

	@Override
	public void onGetPermissionState(int iError) {

	}
}
