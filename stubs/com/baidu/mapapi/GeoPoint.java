// Stand-in for the map SDK's point: the real SDK cannot be had here. Degrees times 1E6.
package com.baidu.mapapi;

/**
 * Unlike the SDK's point, this one has no getters for its values.
 */
public class GeoPoint {
	private final int latitudeE6, longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
