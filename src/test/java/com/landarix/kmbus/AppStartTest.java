/*
 * Robolectric tests of startup. The launcher intent opens MainActivity on the query tab, each
 * radio button brings up its tab's screen, and a refused map key reaches the application's flag
 * and shows a toast.
 */
package com.landarix.kmbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsOnQueryTabAndRadioGroupSwitchesTabs() {
		MainActivity main = Run.start();
		assertEquals(QueryActivity.class, Run.tab(main).getClass());
		RadioGroup group = (RadioGroup) main.findViewById(R.id.main_tab_group);
		int[] buttons = {R.id.main_tab_jiaotong, R.id.main_tab_weizhi, R.id.main_tab_subway, R.id.main_tab_settings, R.id.main_tab_bus};
		Class<?>[] screens = {TrafficMap.class, CarLocActivity.class, SubwayActivity.class, MoreActivity.class, QueryActivity.class};
		// Ends on the bus button, so the last check also proves that switching back to the first
		// tab works.
		for (int i = 0; i < buttons.length; i++) {
			group.check(buttons[i]);
			assertEquals(screens[i], Run.tab(main).getClass());
		}
	}

	@Test
	public void refusedMapKeyReachesTheAppListener() {
		BaiduMapApplication app = (BaiduMapApplication) RuntimeEnvironment.getApplication();
		assertFalse(app.m_bKeyRight);
		assertEquals("请更新key！", ShadowToast.getTextOfLatestToast());
	}
}
