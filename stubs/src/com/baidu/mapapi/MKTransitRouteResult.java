/* Stand-in for the Baidu map SDK 1.x com.baidu.mapapi.MKTransitRouteResult: a search result type the code only
 * names in its MKSearchListener; no search of this kind is made. */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
