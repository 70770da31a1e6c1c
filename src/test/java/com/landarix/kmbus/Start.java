package com.landarix.kmbus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher intent, and prints what its
 * first screen holds. Not a test: run it with mvn -q test -Dtest=Start (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MainActivity main = Run.start();
		System.out.println(main.getClass().getSimpleName() + ", tab " + Run.tab(main).getClass().getSimpleName() + ":");
		print(main.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		// A GONE view is skipped together with all of its children.
		if (v.getVisibility() == View.GONE) {
			return;
		}
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		// Only positive ids are looked up, since a view without an id has none to name.
		String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text);
		// The instanceof check lets a plain view print alone without being cast.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i), indent + "  ");
		}
	}
}
