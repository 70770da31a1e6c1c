package com.landarix.kmbus;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.map.MapView;

/**
 * The 实时交通 tab: the city of Kunming on the map with the traffic layer on.
 */
public class TrafficMap extends Activity {
	/** The centre of Kunming, in degrees times 1E6. */
	static final GeoPoint KUNMING = new GeoPoint(25040000, 102710000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaiduMapApplication app = (BaiduMapApplication) getApplication();
		// The map engine starts before the layout, so the MapView can be inflated.
		app.initEngineManager(getApplicationContext());
		setContentView(R.layout.activity_baidumap);
		MapView mapView = (MapView) findViewById(R.id.bmapView);
		// KUNMING is 25.04° north and 102.71° east.
		mapView.getController().setCenter(KUNMING);
		mapView.getController().setZoom(13);
		mapView.setTraffic(true);
	}
}
