// Stand-in for the map SDK's search: the real SDK and its servers cannot be had here. The key is
// always refused, so every search answers its listener with BMapManager.PERMISSION_DENIED.
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchInCity(String city, String key) {
		// The listener is called before this returns, while the SDK search answers later.
		listener.onGetPoiResult(null, 0, BMapManager.PERMISSION_DENIED);
		return 0;
	}

	public int busLineSearch(String city, String uid) {
		listener.onGetBusDetailResult(null, BMapManager.PERMISSION_DENIED);
		return 0;
	}
}
