/* Stand-in for the Baidu map SDK 1.x com.baidu.mapapi.MKAddrInfo: result of a reverse geocode,
 * the full address text and the places found there. */
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKAddrInfo {
	public String strAddr;
	public ArrayList<MKPoiInfo> poiList = new ArrayList<MKPoiInfo>();
}
