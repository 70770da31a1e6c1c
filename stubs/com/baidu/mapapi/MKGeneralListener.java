// Stand-in for the map SDK's listener of engine events: the real SDK cannot be had here.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
