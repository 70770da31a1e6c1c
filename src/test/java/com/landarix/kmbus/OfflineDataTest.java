/*
 * Robolectric tests of the query tab against the offline database: the one-time import, line and
 * stop searches, notices for unknown names, empty-field toasts, the autocomplete adapters, and the
 * joke screen's paging and saved position. Each test starts the app through Run, takes the query
 * tab's activity, fills a field and clicks its button. Run then starts whichever activity the app
 * asked for, so the assertions read the new screen's views. Expected texts and counts come from
 * the bundled data file.
 */
package com.landarix.kmbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landarix.tool.DBHelper;
import com.landarix.tool.SharedPreTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OfflineDataTest {
	/**
	 * As a field initializer this runs for each test, so JUnit gives every test a freshly started
	 * app and query tab.
	 */
	private final QueryActivity query = (QueryActivity) Run.tab(Run.start());

	private <T extends android.app.Activity> T search(int field, String text, int button, Class<T> screen) {
		((TextView) query.findViewById(field)).setText(text);
		return Run.click(query.findViewById(button), screen);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * List rows are maps, and key names the value the test reads, such as busname or first.
	 */
	private static String row(ListView list, int i, String key) {
		return ((Map<?, ?>) list.getAdapter().getItem(i)).get(key).toString();
	}

	@Test
	public void importsOnceOnFirstStart() {
		assertEquals(2, SharedPreTool.getValue(query, "userinfo", "dbversion", "int"));
		// With dbversion already stored as 2, a restart must not import again, so the deleted line
		// stays gone.
		new DBHelper(query).getWritableDatabase().execSQL("delete from lines where name = '25路'");
		Run.start();
		Cursor c = new DBHelper(query).getLineDetail("25路", "去程");
		assertEquals(0, c.getCount());
	}

	@Test
	public void lineSearchSplitsItsDirectionAndSwitches() {
		// The direction in the typed name picks the return leg; qucheng and huicheng then switch
		// legs on the same screen.
		LineAct line = search(R.id.edt_line, "12路回程", R.id.btn_line, LineAct.class);
		ListView stops = (ListView) line.findViewById(R.id.lineList);
		assertEquals("12路（黄土坡—小西门）", text(line, R.id.htitle));
		assertEquals("首班 7:00 末班 21:10\r\n票价：2元", text(line, R.id.v_base));
		assertEquals("黄土坡", row(stops, 0, "first"));
		assertEquals("2", row(stops, 1, "second"));
		line.findViewById(R.id.qucheng).performClick();
		assertEquals("12路（小西门—黄土坡）", text(line, R.id.htitle));
		assertEquals("小西门", row(stops, 0, "first"));
		assertEquals(5, stops.getAdapter().getCount());
		line.findViewById(R.id.huicheng).performClick();
		assertEquals("黄土坡", row(stops, 0, "first"));
	}

	@Test
	public void stopListsItsLinesAndOpensOne() {
		StationAct station = search(R.id.edt_station, "东风广场", R.id.btn_station, StationAct.class);
		ListView lines = (ListView) station.findViewById(R.id.MyListView);
		assertEquals(4, lines.getAdapter().getCount());
		assertEquals("3路去程", row(lines, 2, "busname"));
		assertEquals("首班 7:00 末班 21:30", row(lines, 2, "shijian"));
		assertEquals("3", row(lines, 2, "id"));
		// Clicking the third row opens that line's detail screen.
		lines.performItemClick(null, 2, 2);
		assertEquals("3路（火车北站—金碧路）", text(Run.next(LineAct.class), R.id.htitle));
	}

	@Test
	public void unknownLineAndStopShowTheirNotices() {
		assertEquals("暂无相关线路信息", text(search(R.id.edt_line, "99路", R.id.btn_line, LineAct.class), R.id.v_base));
		StationAct station = search(R.id.edt_station, "无此站", R.id.btn_station, StationAct.class);
		assertEquals(View.VISIBLE, station.findViewById(R.id.tv_station).getVisibility());
		assertEquals("暂无相关站点信息", text(station, R.id.tv_station));
	}

	@Test
	public void emptyFieldsOnlyToast() {
		// Each row pairs a field with its search button. The start field gets a name, so only the
		// blank end field causes the third toast.
		int[][] cases = {{R.id.edt_line, R.id.btn_line}, {R.id.edt_station, R.id.btn_station}, {R.id.edt_end, R.id.btn_zz}};
		String[] toasts = {"线路名不能为空", "站点名不能为空", "站点名不能为空"};
		((TextView) query.findViewById(R.id.edt_start)).setText("昆明站");
		for (int i = 0; i < cases.length; i++) {
			((TextView) query.findViewById(cases[i][0])).setText("  ");
			query.findViewById(cases[i][1]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// No search screen may start from any blank field.
		assertNull(shadowOf(query.getApplication()).getNextStartedActivity());
	}

	@Test
	public void suggestionsMatchTheTypedTextAndFillTheName() {
		CursorAdapter lines = (CursorAdapter) ((AutoCompleteTextView) query.findViewById(R.id.edt_line)).getAdapter();
		// runQueryOnBackgroundThread calls the filter provider directly, so the test sees the
		// suggest cursor itself.
		Cursor c = lines.runQueryOnBackgroundThread("2");
		// Names are grouped, so two names holding "2" give two rows, and the first by smallest _id
		// is 12路.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("12路", lines.convertToString(c));
		CursorAdapter stops = (CursorAdapter) ((AutoCompleteTextView) query.findViewById(R.id.edt_end)).getAdapter();
		c = stops.runQueryOnBackgroundThread("西");
		assertEquals(2, c.getCount());
		c.moveToLast();
		assertEquals("西站", stops.convertToString(c));
	}

	@Test
	public void jokesGoBothWaysStopAtTheEndsAndResume() {
		ActivityController<JokeAct> controller = Robolectric.buildActivity(JokeAct.class).setup();
		JokeAct joke = controller.get();
		// titles[i + 1] is the title after the i-th click, so back at the first joke and next at
		// the last leave the title unchanged.
		String[] titles = {"等车", "等车", "座位", "末班车", "末班车", "座位"};
		int[] buttons = {R.id.preart, R.id.nextart, R.id.nextart, R.id.nextart, R.id.preart};
		assertEquals(titles[0], text(joke, R.id.htitle));
		for (int i = 0; i < buttons.length; i++) {
			joke.findViewById(buttons[i]).performClick();
			assertEquals(titles[i + 1], text(joke, R.id.htitle));
		}
		assertTrue(text(joke, R.id.jokecontent).contains("上车时满车的人"));
		controller.pause().stop().destroy();
		// A new JokeAct resumes at the joke that was showing when the last one was destroyed.
		assertEquals("座位", text(Robolectric.buildActivity(JokeAct.class).setup().get(), R.id.htitle));
	}
}
