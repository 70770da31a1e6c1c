// Stand-in for the map SDK's search listener: the real SDK cannot be had here.
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetPoiResult(MKPoiResult result, int type, int iError);

	void onGetBusDetailResult(MKBusLineResult result, int iError);
}
