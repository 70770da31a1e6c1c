/*
 * Finds a bus line in two steps with the map SDK: a POI search in the city for the typed name,
 * then a bus-line search for a line uid from those results. onGetPoiResult keeps the bus-line uids
 * and starts the first detail search, and onGetBusDetailResult draws that route as the map's only
 * overlay. busLineIndex is shared by the listener and the nextline button, which steps through the
 * uids.
 */
package com.landarix.kmbus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;

import java.util.ArrayList;

/**
 * Shows the route of the bus line named in the "line" extra, as the map SDK finds it in Kunming.
 * nextline moves to the next line that the search found, such as the other direction.
 */
public class BusLineMap extends Activity {
	private static final String CITY = "昆明";
	/**
	 * Only POIs whose ePoiType equals this are kept as line uids.
	 */
	private static final int POI_BUS_LINE = 2;
	private MapView mMapView;
	private MKSearch mSearch;
	private final ArrayList<String> busLineIDList = new ArrayList<String>();
	private int busLineIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaiduMapApplication app = (BaiduMapApplication) getApplication();
		app.initEngineManager(getApplicationContext());
		setContentView(R.layout.buslinesearch);
		mMapView = (MapView) findViewById(R.id.bmapView2);
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				if (error != 0 || res == null) {
					notFound();
					return;
				}
				busLineIDList.clear();
				for (MKPoiInfo poi : res.getAllPoi()) {
					if (poi.ePoiType == POI_BUS_LINE) {
						busLineIDList.add(poi.uid);
					}
				}
				// Restarts at the first uid so that a new result list is walked from its
				// beginning.
				busLineIndex = 0;
				searchNextBusline();
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				if (iError != 0 || result == null) {
					notFound();
					return;
				}
				RouteOverlay routeOverlay = new RouteOverlay(BusLineMap.this, mMapView);
				routeOverlay.setData(result.getBusRoute());
				// Clearing first leaves only the current line's route on the map.
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				Toast.makeText(BusLineMap.this, result.getBusName(), Toast.LENGTH_SHORT).show();
			}
		});
		findViewById(R.id.nextline).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchNextBusline();
			}
		});
		mSearch.poiSearchInCity(CITY, getIntent().getStringExtra("line"));
	}

	private void searchNextBusline() {
		// Past the end this wraps to 0, and with an empty list the next check fails so nothing is
		// searched; with two uids, presses search 0, 1, 0, and so on.
		if (busLineIndex >= busLineIDList.size()) {
			busLineIndex = 0;
		}
		if (busLineIndex < busLineIDList.size()) {
			mSearch.busLineSearch(CITY, busLineIDList.get(busLineIndex++));
		}
	}

	private void notFound() {
		Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	}
}
