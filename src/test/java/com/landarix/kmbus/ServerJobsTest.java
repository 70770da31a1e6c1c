/*
 * Runs the jobs that talk to the query server, which Run.server starts once for the class with
 * feedback written to target/feedback.txt. Tests fill fields on the query tab and press buttons.
 * They then check the activity that Run.next brings up, or poll with Run.await for toasts, server
 * log entries and file content that background work produces.
 */
package com.landarix.kmbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.landarix.entity.StationChange;
import com.landarix.tool.NetTool;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The jobs that ask the query server, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * The server writes received feedback here, and the feedback test reads it back through
	 * Run.text.
	 */
	private static final File FEEDBACK = new File("target/feedback.txt");
	/**
	 * As an ExternalResource class rule, the server starts before the first test and stops after
	 * the last.
	 */
	@ClassRule
	public static final ExternalResource SERVER = Run.server("--feedback", FEEDBACK.getPath());

	/**
	 * Each call starts a new MainActivity and requests a transfer plan from start to end. It
	 * returns the StationChangeAct that the request opens.
	 */
	private static StationChangeAct plans(String start, String end) {
		Activity query = Run.tab(Run.start());
		((TextView) query.findViewById(R.id.edt_start)).setText(start);
		((TextView) query.findViewById(R.id.edt_end)).setText(end);
		query.findViewById(R.id.btn_zz).performClick();
		return Run.next(StationChangeAct.class);
	}

	@Test
	public void stopToStopPlanArrivesOnStationChangeAct() {
		ExpandableListAdapter list = ((ExpandableListView) plans("昆明站", "眠山").findViewById(R.id.list)).getExpandableListAdapter();
		// The server knows exactly one plan for this pair.
		assertEquals(1, list.getGroupCount());
		assertEquals("1路去程→12路去程", ((StationChange) list.getGroup(0)).getFangan());
		// The title must reach the rendered row's hctitle, not just the data object.
		assertEquals("1路去程→12路去程", ((TextView) list.getGroupView(0, false, null, null).findViewById(R.id.hctitle)).getText());
		assertTrue(list.getChild(0, 0).toString().contains("乘坐12路去程，在西站上车，到眠山下车"));
	}

	@Test
	public void withoutNetworkThePlanIsNotAskedAndTheDialogSaysSo() {
		Activity query = Run.tab(Run.start());
		// Clearing the active network makes the app see no connection before the button is
		// pressed.
		shadowOf((ConnectivityManager) query.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((TextView) query.findViewById(R.id.edt_start)).setText("昆明站");
		((TextView) query.findViewById(R.id.edt_end)).setText("西站");
		query.findViewById(R.id.btn_zz).performClick();
		assertEquals("网络错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// No activity was started, so the plan was never asked for.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void noPlanShowsTheNotice() {
		// The server has no plan for this pair, so the notice is shown instead of a list.
		StationChangeAct act = plans("黄土坡", "圆通山");
		assertEquals("暂无相关换乘方案", ((TextView) act.findViewById(R.id.v_line)).getText().toString());
	}

	@Test
	public void stationListsTheExtraAndATapOpensTheLine() {
		Run.start();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), Station.class)
				.putExtra("stations", NetTool.doGet("query", "getLineBase", "busname=12路")).putExtra("stationname", "西站");
		ListView list = (ListView) Robolectric.buildActivity(Station.class, in).setup().get().findViewById(R.id.MyListView);
		assertEquals(2, list.getAdapter().getCount());
		// Clicks position 1 with id 1 and no row view, which opens the line that row names.
		list.performItemClick(null, 1, 1);
		LineAct line = Run.next(LineAct.class);
		assertEquals("12路（黄土坡—小西门）", ((TextView) line.findViewById(R.id.htitle)).getText().toString());
	}

	@Test
	public void feedbackReachesTheServerAndEmptyFeedbackToasts() {
		MainActivity main = Run.start();
		main.findViewById(R.id.main_tab_settings).performClick();
		FeedBackAct feed = Run.click(Run.tab(main).findViewById(R.id.layoutIdea), FeedBackAct.class);
		// Pressing send with empty content only toasts.
		feed.findViewById(R.id.btn_feed).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) feed.findViewById(R.id.feedcontent)).setText("站牌上的字太小");
		feed.findViewById(R.id.btn_feed).performClick();
		// Sending happens in the background, so the test polls for the success toast.
		Run.await(() -> "提交成功，感谢反馈".equals(ShadowToast.getTextOfLatestToast()));
		// The server appends each feedback text followed by a newline.
		Run.await(() -> Run.text(FEEDBACK).endsWith("站牌上的字太小\n"));
	}

	@Test
	public void noNewerVersionToastsFromMoreAndIsSilentAtStart() throws InterruptedException {
		// Notes the log length before the start, so that only a getVersion request made by this
		// start is counted.
		int asked = Run.serverLog().length();
		MainActivity main = Run.start();
		Run.await(() -> Run.serverLog().indexOf("getVersion", asked) > 0);
		// Gives the start-up check's answer time to arrive, then runs what it posted, before the
		// tab is opened.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.main_tab_settings).performClick();
		// Up to here exactly one toast and no dialog have been shown, so the start-up check stayed
		// quiet about the version.
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(ShadowDialog.getLatestDialog());
		Run.tab(main).findViewById(R.id.version).performClick();
		// Asking from the version row answers with a toast.
		Run.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
