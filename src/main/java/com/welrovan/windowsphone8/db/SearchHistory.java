/*
 * Keeps recent search terms in a search table of the launcher database through static methods.
 * Saving and reading create the table first if missing, clearing does not; clear and save swallow
 * SQLException, while a failing query in getSearchHistory propagates.
 */
package com.welrovan.windowsphone8.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

public class SearchHistory {

	public static void clearSearchHistory() {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		try {
			// A missing table makes this delete throw, which is caught.
			db.execSQL("delete from search");
		} catch (SQLException e) {
		}
	}

	// create a table for search history
	private static void createSearchTable(SQLiteDatabase db) {
		try {
			// _id INTEGER PRIMARY KEY aliases the rowid, so each insert normally gets an id above
			// the current largest one.
			db.execSQL("create table if not exists search ("
					+ "_id INTEGER PRIMARY KEY, " + "title NVARCHAR(256))");
		} catch (SQLException e) {
		}
	}

	/*
	 * Stores a search title in the search table, deleting any earlier entry
	 * with the same title first so the new one is the latest.
	 */
	public static void saveSearchTerm(String title) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		createSearchTable(db);
		try {
			db.execSQL("delete from search where title=?", new Object[] { title });
			db.execSQL("insert into search" + "(title) values" + "(?)",
					new Object[] { title });
		} catch (SQLException e) {
		}
	}

	
	public static ArrayList<String> getSearchHistory() {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		ArrayList<String> titles = new ArrayList<String>();
		createSearchTable(db);
		Cursor c = null;
		try {
			// Sorting by _id descending lists the newest term first; null or empty titles are
			// skipped.
			c = db.query(false, "search", new String[] { "title" }, null, null,
					null, null, "_id desc", null);
			while (c.moveToNext()) {
				String title = c.getString(0);
				if (!TextUtils.isEmpty(title))
					titles.add(title);
			}
		} finally {
			if (c != null)
				c.close();

		}
		return titles;
	}
}
