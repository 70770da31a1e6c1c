package com.landarix.tool;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The offline bus database, built from the data file in assets, which the query server's stand-in
 * reads too. The constructors only store the context, so one may be made before the activity has
 * its context.
 */
public class DBHelper extends SQLiteOpenHelper {
	public static final String DATA_FILE = "kmbus.sql";
	private static final String DB_NAME = "kmbus.db";
	private final Context context;

	public DBHelper(Context context) {
		this(context, "");
	}

	/** name is added to the database's file name; "" gives the app's database. */
	public DBHelper(Context context, String name) {
		// Version 1, with empty onCreate and onUpgrade, so tables come only from createDataBase.
		super(context, DB_NAME + name, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Runs the data file's statements, each ending in ";" at the end of a line. */
	public void createDataBase() {
		// Everything runs in one transaction, so a failing statement or a read error leaves none
		// of the file's statements applied.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try (InputStream in = context.getAssets().open(DATA_FILE)) {
			// Splitting only at a ; that ends a line means a ; inside text mid-line does not cut a
			// statement. Blank pieces, such as the one after the last statement, are skipped.
			for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\\s*\n")) {
				if (!sql.trim().isEmpty()) {
					db.execSQL(sql);
				}
			}
			db.setTransactionSuccessful();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			db.endTransaction();
		}
	}

	/** The lines through the stop: id, name with its direction, time text. */
	public Cursor getLineList(String station) {
		// Wrapping the stop list in 、 matches whole stops only. For 东风广场, a stop named 东风广场北 does
		// not match, while the first and last stops still do.
		return getReadableDatabase().rawQuery("select _id, name || direction, time from lines"
				+ " where '、' || stations || '、' like ? order by _id", new String[]{"%、" + station + "、%"});
	}

	/** The line in one direction: id, title, info, time, stops joined by 、. */
	public Cursor getLineDetail(String line, String direction) {
		return getReadableDatabase().rawQuery("select _id, title, info, time, stations from lines"
				+ " where name = ? and direction = ?", new String[]{line, direction});
	}

	public Cursor query(String sql) {
		return getReadableDatabase().rawQuery(sql, null);
	}

	/** Names in the table's column that hold the typed text, one row each, with an _id. */
	public Cursor suggest(String table, String column, CharSequence typed) {
		// min(_id) gives each distinct name the one _id column that CursorAdapter needs, and
		// orders the names by first appearance.
		return getReadableDatabase().rawQuery("select min(_id) as _id, " + column + " from " + table
				+ " where " + column + " like ? group by " + column + " order by _id", new String[]{"%" + typed + "%"});
	}
}
