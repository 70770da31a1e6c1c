/*
 * Drives autocomplete from the offline database. Each filter run asks DBHelper.suggest for rows of
 * the table whose column holds the typed text, and a picked row becomes that column's text.
 * Subclasses name another table through the package-private constructor.
 */
package com.landarix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

import com.landarix.tool.DBHelper;

/**
 * Suggests the line names that hold the typed text; picking one puts its name into the field.
 */
public class LineAdapter extends SimpleCursorAdapter {

	public LineAdapter(Context context, int layout, Cursor c, String from, int to) {
		this(context, layout, c, from, to, "lines");
	}

	LineAdapter(Context context, int layout, Cursor c, final String from, int to, final String table) {
		super(context, layout, c, new String[]{from}, new int[]{to}, 0);
		final DBHelper db = new DBHelper(context);
		setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
				// A null constraint becomes "", so the pattern is "%%" and every name matches.
				return db.suggest(table, from, constraint == null ? "" : constraint);
			}
		});
		setCursorToStringConverter(new CursorToStringConverter() {
			@Override
			public CharSequence convertToString(Cursor cursor) {
				return cursor.getString(cursor.getColumnIndexOrThrow(from));
			}
		});
	}
}
