package com.landarix.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the app's preference files.
 */
public class SharedPreTool {

	/** type "int" gives an Integer, 0 when the key is unset; any other type gives a String. */
	public static Object getValue(Context ctx, String file, String key, String type) {
		SharedPreferences sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
		if ("int".equals(type)) {
			return sp.getInt(key, 0);
		}
		// Unset keys give "" rather than null.
		return sp.getString(key, "");
	}

	public static void add(Context ctx, String file, String key, int value) {
		// commit writes at once and blocks until the value is stored.
		ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
