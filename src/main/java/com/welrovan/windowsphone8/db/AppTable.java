/*
 * Stores app rows in the SQLite table "app" through the shared database from LauncherDbHelper.
 * createTable defines the schema. saveApp inserts or updates one row keyed by the app's id,
 * deleteApps removes rows by id in a single transaction, and queryAll returns a cursor over every
 * row. fillValues builds the column values that saveApp writes.
 */
package com.welrovan.windowsphone8.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnotor.appcache.AppInfo;

import java.util.ArrayList;

public class AppTable {

    private static final String ITEM_ID_INDEX = "_id";

    private static final String COL_APP_NAME = "name";

    private static final String COL_APP_INTENT = "intent";

    private static final String COL_APP_PKG = "pkg";

    private static final String COL_APP_PATH = "appPath";

    private static final String COL_APP_SIZE = "size";

    private static final String COL_APP_SYS = "isSystem";

    private static final String COL_APP_LAUNCH = "launchCount";

    private static final String COL_APP_VIS = "visible";

    public static final String TABLE_NAME = "app";

    AppTable(Context context) {

    }

    /**
     * Clears and reuses a passed ContentValues, or makes a new one when given null. Only the
     * intent URI, package, launch count and hidden flag are set. On update the other columns keep
     * their stored values; on insert they take their schema defaults, or null where the schema
     * gives none.
     */
    private ContentValues fillValues(AppInfo appInfo, ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        } else {
            values.clear();
        }
        values.put(COL_APP_INTENT, appInfo.intent.toUri(0));
        values.put(COL_APP_PKG, appInfo.packageName);
        values.put(COL_APP_LAUNCH, appInfo.launchCount);
        values.put(COL_APP_VIS, appInfo.hidden);
        return values;
    }

    /**
     * "if not exists" makes a repeated call leave an existing table and its rows as they are.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuffer sbCreateStr = new StringBuffer();
        sbCreateStr.append("create table if not exists ");
        sbCreateStr.append(TABLE_NAME);
        sbCreateStr.append(" (");
        sbCreateStr.append(ITEM_ID_INDEX + " INTEGER PRIMARY KEY,");
        sbCreateStr.append(COL_APP_NAME + " TEXT,");
        sbCreateStr.append(COL_APP_PKG + " TEXT,");
        sbCreateStr.append(COL_APP_INTENT + " TEXT,");
        sbCreateStr.append(COL_APP_PATH + " TEXT,");
        sbCreateStr.append(COL_APP_SIZE + " INTEGER DEFAULT 0,");
        sbCreateStr.append(COL_APP_SYS + " INTEGER DEFAULT 0,");
        sbCreateStr.append(COL_APP_VIS + " INTEGER DEFAULT 0,");
        sbCreateStr.append(COL_APP_LAUNCH + " INTEGER DEFAULT 0)");
        db.execSQL(sbCreateStr.toString());
    }

    /**
     * Returns the number of rows actually deleted. A null or empty list returns 0 without opening
     * the database. Apps with an id of zero or less are skipped, because they were never given a
     * row.
     */
    public int deleteApps(ArrayList<AppInfo> apps) {

        int count = 0;
        if (apps == null || apps.isEmpty())
            return count;
        SQLiteDatabase db = LauncherDbHelper.getDatabase();
        ContentValues values = new ContentValues();

        // All deletes commit together. If any delete throws, endTransaction runs without
        // setTransactionSuccessful and the whole batch is rolled back.
        db.beginTransaction();
        try {
            for (AppInfo app : apps) {
                if (app.id > 0) {
                    fillValues(app, values);
                    if (db.delete(
                            TABLE_NAME, ITEM_ID_INDEX + "=?", new String[] {
                                String.valueOf(app.id)
                            }) > 0) {
                        count++;
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Returns null when LauncherDbHelper has no database. The caller owns the returned cursor and
     * must close it.
     */
    public Cursor queryAll() {
        SQLiteDatabase db = LauncherDbHelper.getDatabase();
        if (db != null) {
            return db.rawQuery("select * from " + TABLE_NAME, null);
        }
        return null;
    }

    /**
     * Returns false when nothing was written. Example: id 5 updates the row whose _id is 5, and
     * returns false if no such row exists.
     */
    public boolean saveApp(AppInfo app) {
        boolean result = true;
        SQLiteDatabase db = LauncherDbHelper.getDatabase();
        ContentValues values = new ContentValues();
        fillValues(app, values);
        if (app.id > 0) {
            if (db.update(
                    TABLE_NAME, values, ITEM_ID_INDEX + "=?", new String[] {
                        String.valueOf(app.id)
                    }) <= 0)
                result = false;
        } else {
            // SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves app.id at -1
            // and makes the method return false; a success stores the new row id for later
            // updates.
            app.id = db.insert(TABLE_NAME, null, values);
            if (app.id <= 0) {
                result = false;
            }
        }
        return result;
    }
}
