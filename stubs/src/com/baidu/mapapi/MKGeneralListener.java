/* Stand-in for the Baidu map SDK 1.x com.baidu.mapapi.MKGeneralListener: network and key state
 * reports of BMapManager (the stand-in manager needs no key and reports nothing). */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
