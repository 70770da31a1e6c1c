// Stand-in for the map SDK's bus line result: the real SDK cannot be had here.
package com.baidu.mapapi.search;

public class MKBusLineResult {
	/**
	 * This is never set, so getBusName gives null here.
	 */
	private String busName;
	private final MKRoute route = new MKRoute();

	public String getBusName() {
		return busName;
	}

	public MKRoute getBusRoute() {
		return route;
	}
}
