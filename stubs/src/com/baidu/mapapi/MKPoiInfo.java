/* Stand-in for the Baidu map SDK 1.x com.baidu.mapapi.MKPoiInfo: one place of a search result. */
package com.baidu.mapapi;

public class MKPoiInfo {
	public String city;
}
