// Stand-in for the map SDK's place: the real SDK cannot be had here. ePoiType 2 is a bus line.
package com.baidu.mapapi.search;

public class MKPoiInfo {
	public String uid;
	public int ePoiType;
}
