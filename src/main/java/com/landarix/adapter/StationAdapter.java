package com.landarix.adapter;

import android.content.Context;
import android.database.Cursor;

/**
 * Suggests the stop names that hold the typed text; picking one puts its name into the field.
 */
public class StationAdapter extends LineAdapter {

	/**
	 * Works as LineAdapter does, but the names come from the stations table.
	 */
	public StationAdapter(Context context, int layout, Cursor c, String from, int to) {
		super(context, layout, c, from, to, "stations");
	}
}
