// Stand-in for the map SDK's camera control: the real SDK cannot be had here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.GeoPoint;

public class MapController {
	private GeoPoint center;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public GeoPoint getCenter() {
		return center;
	}

	/**
	 * The level is dropped here, while the SDK controller zooms the map.
	 */
	public void setZoom(float level) {
	}
}
