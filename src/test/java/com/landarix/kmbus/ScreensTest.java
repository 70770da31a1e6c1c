/*
 * Drives MainActivity under Robolectric through its tabs, one screen per test, without the query
 * server. Each test opens a tab by clicking its button and draining the main looper, then reads
 * the tab's activity through Run.tab. Screens that other screens open are reached through
 * Run.click or Run.next. The checks cover the settings rows and about text, the traffic map's
 * centre, the line map's refused search, the vehicle page with its back and reload buttons, and
 * the subway image's fit, pinch zoom and drag.
 */
package com.landarix.kmbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.landarix.widget.ProgressWebView;
import com.landarix.widget.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The tabs and screens that need no query server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * JUnit builds a new instance for each test, so every test starts from its own freshly started
	 * MainActivity.
	 */
	private final MainActivity main = Run.start();

	/**
	 * Idling the main looper runs the work the click posts before Run.tab looks up the shown tab.
	 */
	private Activity tab(int button) {
		main.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return Run.tab(main);
	}

	@Test
	public void moreRowsOpenTheirScreensAndAboutShowsItsText() {
		Activity more = tab(R.id.main_tab_settings);
		assertEquals("当前版本：1.0", ((TextView) more.findViewById(R.id.version)).getText().toString());
		Run.click(more.findViewById(R.id.layoutIdea), FeedBackAct.class);
		// Reaches the sibling rows through the idea row's parent. The test counts on the about row
		// being the third child.
		ViewGroup rows = (ViewGroup) more.findViewById(R.id.layoutIdea).getParent();
		AboutAct about = Run.click(rows.getChildAt(2), AboutAct.class);
		assertTrue(((TextView) about.findViewById(R.id.about)).getText().toString().startsWith("感谢使用昆明公交查询"));
		about.findViewById(R.id.return_btn).performClick();
		// The return button only has to finish the screen; the test checks nothing else.
		assertTrue(about.isFinishing());
	}

	@Test
	public void trafficTabCentresTheCityWithTrafficOn() {
		MapView map = (MapView) tab(R.id.main_tab_jiaotong).findViewById(R.id.bmapView);
		assertTrue(map.isTraffic());
		// GeoPoint has no equals, so this passes only when the very object TrafficMap.KUNMING was
		// given to setCenter.
		assertEquals(TrafficMap.KUNMING, map.getController().getCenter());
	}

	@Test
	public void lineMapSearchesTheLineAndToastsTheRefusal() {
		// No tab is clicked here, so Run.tab gives the tab shown at start, which holds the line
		// field.
		Activity query = Run.tab(main);
		((TextView) query.findViewById(R.id.edt_line)).setText("1路回程");
		LineAct line = Run.click(query.findViewById(R.id.btn_line), LineAct.class);
		line.findViewById(R.id.linemap).performClick();
		// The line map is asked for "1路" only; the "回程" direction part of the typed text is not
		// passed on.
		assertEquals("1路", shadowOf(line).peekNextStartedActivity().getStringExtra("line"));
		Run.next(BusLineMap.class);
		// Every MKSearch search answers its listener with BMapManager.PERMISSION_DENIED. The test
		// expects this toast for that refusal.
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vehicleTabLoadsThePageAndItsButtonsReachTheWebView() throws Exception {
		Activity carLoc = tab(R.id.main_tab_weizhi);
		ProgressWebView web = (ProgressWebView) carLoc.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("file:///android_asset/BusOnLineInfo.html", shadow.getLastLoadedUrl());
		// The shadow records the URL but does not load the page, so the asset is read directly to
		// check its content.
		try (InputStream page = carLoc.getAssets().open("BusOnLineInfo.html")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("getBusOnLine"));
		}
		// With canGoBack true, a back handler that checks it before calling goBack still reaches
		// goBack.
		shadow.setCanGoBack(true);
		// The button row is the first child of the web view's parent. As the counts below show,
		// child 0 goes back and child 1 reloads.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0);
		buttons.getChildAt(0).performClick();
		buttons.getChildAt(1).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getReloadInvocations());
	}

	@Test
	public void subwayMapIsFittedThenPinchZoomsAndDragMoves() {
		Activity subway = tab(R.id.main_tab_subway);
		TouchImageView image = (TouchImageView) subway.findViewById(R.id.imageview);
		DisplayMetrics dm = subway.getResources().getDisplayMetrics();
		Drawable map = image.getDrawable();
		// The fitted scale is the smaller of the width ratio and the height ratio, with 130 pixels
		// taken off the height. For example, a 480×800 screen and a 1000×1000 map give min(0.48,
		// 0.67) = 0.48.
		float fit = Math.min((float) dm.widthPixels / map.getIntrinsicWidth(), (float) (dm.heightPixels - 130) / map.getIntrinsicHeight());
		assertEquals(fit, values(image)[Matrix.MSCALE_X], 1e-4);

		image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The shifted index 1 marks this down as the second pointer's. The two fingers start 100
		// pixels apart.
		image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		// The fingers move to 200 pixels apart, a ratio of 2, so the scale should double.
		image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		assertEquals(fit * 2, values(image)[Matrix.MSCALE_X], 1e-4);
		// Only the second pointer is lifted, and pointer 0 stays at (50, 100).
		image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 250, 100));
		float x = values(image)[Matrix.MTRANS_X], y = values(image)[Matrix.MTRANS_Y];
		// The single finger moves from (50, 100) to (80, 150), which should shift the image by
		// +30, +50.
		image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 150));
		assertEquals(x + 30, values(image)[Matrix.MTRANS_X], 1e-3);
		assertEquals(y + 50, values(image)[Matrix.MTRANS_Y], 1e-3);
		assertEquals(fit * 2, values(image)[Matrix.MSCALE_X], 1e-4);
	}

	/**
	 * Gives the 3×3 image matrix as nine floats, indexed by the Matrix constants.
	 */
	private static float[] values(TouchImageView image) {
		float[] v = new float[9];
		image.getImageMatrix().getValues(v);
		return v;
	}

	/** A touch with one pointer per x, y pair. */
	private static MotionEvent touch(int action, float... xy) {
		// The integer division drops an odd trailing value.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indices, which the shifted index in the action bits relies
			// on.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. Meta state, button state, device, edge flags,
		// source and flags are 0, and the x and y precision are 1.
		return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
