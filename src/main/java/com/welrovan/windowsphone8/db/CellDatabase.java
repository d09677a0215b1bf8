/*
 * Stores launcher cells in one SQLite table named cell, through the shared database from
 * LauncherDbHelper. Each cell fills its own columns with writeToValues. A folder's apps are
 * separate rows whose container holds the folder's row id, and other rows keep the default
 * container -1. Bulk writes run in one transaction, so a failure leaves the table as it was.
 */
package com.welrovan.windowsphone8.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.common.util.Logger;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.util.ArrayList;
import java.util.List;

public class CellDatabase {
	CellDatabase(Context context) {
	}
	
	public static void createTable(SQLiteDatabase db){
		db.execSQL("create table if not exists cell "
				+ "(_id INTEGER PRIMARY KEY,"
				+ "title TEXT,"
				+ "appName TEXT,"
				+ "intent TEXT,"
				+ "cellX INTEGER,"
				+ "cellY INTEGER,"
				+ "spanX INTEGER,"
				+ "spanY INTEGER,"
				+ "cellType INTEGER,"
				+ "container INTEGER default -1,"
				+ "widgetId INTEGER NOT NULL DEFAULT -1,"
				+ "gravity INTEGER,"
				+ "textColor INTEGER,"
				+ "backColor INTEGER,"
				+ "alpha INTEGER,"
				+ "iconType INTEGER,"
				+ "icon BLOB,"
				+ "icon2 BLOB,"
				+ "iconRes TEXT)");
	}
	/**
	 * 插入Folder的AppCell
	 */
	private boolean insertChildren(SQLiteDatabase db, FolderCell folder,
			ContentValues values, long folderid) {
		// Returns false and writes nothing when the folder row was not inserted or the folder has
		// no apps. Otherwise each child gets the folder id as its container and its new row id as
		// cellId.
		if(folderid <= 0 || folder.children.isEmpty())return false;
		for(AppCell appCell : folder.children){
			appCell.container = folderid;
			values.clear();
			appCell.writeToValues(values);
			appCell.cellId = db.insert("cell", null, values);
		}
		return true;
	}

	public static void addIcon2Column(SQLiteDatabase db) {
		// Adds the column to a table created without it; SQLite rejects the statement if icon2
		// already exists.
		db.execSQL("ALTER TABLE cell ADD COLUMN icon2 BLOB");
	}

	public int deleteByContainer(long container){
		String strContainer = String.valueOf(container);
		return LauncherDbHelper.getDatabase().delete("cell", "container=?", new String[]{strContainer});
	}
	
	/**
	 * Returns 0 for an empty list or when an update fails. In that case the transaction ends
	 * without being marked successful, so earlier updates roll back. Otherwise it returns the list
	 * size.
	 */
	public int updateAll(List<ItemCell> cells){
		if(cells.isEmpty())return 0;				
		final int count = cells.size();
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		try{
			ContentValues values = new ContentValues();
			db.beginTransaction();
			for(int i=0;i<count;i++){
				values.clear();
				ItemCell cell = cells.get(i);
				cell.writeToValues(values);
				if(db.update("cell", values, "_id=?", new String[]{String.valueOf(cell.cellId)})<0){
					return 0;
				}
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return count;
	}
	public long insert(ItemCell cell){
		ContentValues cv = new ContentValues();		
		cell.writeToValues(cv);
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		long id = db.insert("cell", null, cv);
		// Only a positive row id is stored on the cell and used as the container for a folder's
		// apps.
		if(id>0){
			cell.cellId = id;
			if(cell instanceof FolderCell){
				insertChildren(db, (FolderCell)cell, cv,id);
			}
		}
		return id;
	}
	public Cursor queryAll() {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		if(db!=null){
			try{
			// The result renames _id to cellid and sorts rows by cellY. It is null if the database
			// is unavailable or the query throws, and the caller must close the cursor.
			return db.rawQuery("select _id as cellid " +
					",title,appName,intent,cellX,cellY,spanX,spanY,cellType,container,widgetId,gravity,textColor,backColor,alpha,iconType,icon,icon2,iconRes" +
					" from cell order by cellY ASC", null);
			}catch(Exception e){
				}
		}
		return null;
	}
	

	public boolean replaceAll(ArrayList<ItemCell> cells) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		try{
			// All rows are deleted and the list written back in one transaction, so an exception
			// rolls back to the old rows. The method returns true unless an exception escapes.
			db.beginTransaction();
			db.delete("cell", null, null);
			ContentValues cv = new ContentValues();
			for (ItemCell cell : cells) {
				cv.clear();
				cell.writeToValues(cv);
				long cellid =  db.insert("cell", null, cv);
				if(cell instanceof FolderCell){
					insertChildren(db, (FolderCell) cell, cv, cellid);
				}
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return true;
	}
	
	
	public int update2(ItemCell cell) {

		ContentValues values = new ContentValues();
		cell.writeToValues(values);
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		// A folder's apps are written again with it, so added and removed apps are kept.
		if(cell instanceof FolderCell){
			deleteByContainer(cell.cellId);
			insertChildren(db, (FolderCell) cell, new ContentValues(), cell.cellId);
		}
		// The folder's own row is updated last, with values built before its children were
		// rewritten, and the number of updated rows is returned.
		return db.update("cell", values, "_id=?", new String[]{String.valueOf(cell.cellId)});
		
	}
	public boolean deleteById(long cellId) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		int i = db.delete("cell", "_id=?", new String[]{String.valueOf(cellId)});
		return i>0;
	}
	public ArrayList<String> getIntents(long erasing) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		ArrayList<String> darr =  new ArrayList<String>();
		Cursor cursor = null;
		try{
			// Collects the distinct non-empty intents of each row whose container is not -1.
			cursor = db.query(true, "cell", new String[]{"intent"}, "container!=?", new String[]{String.valueOf(-1)}, null, null, null, null);
			while(cursor.moveToNext()){
				String intent = cursor.getString(0);
				if(!TextUtils.isEmpty(intent))darr.add(intent);
			}
			cursor.close();
			// With a positive erasing id, each intent found among that folder's apps is removed
			// from the list once.
			if(erasing>0){
				cursor = db.query(true, "cell", new String[]{"intent"}, "container=?", new String[]{String.valueOf(erasing)}, null, null, null, null);
				while(cursor.moveToNext()){
					String after = cursor.getString(0);
					Logger.debug("query contain string " + after);
					if(!TextUtils.isEmpty(after))darr.remove(cursor.getString(0));
				}
			}
		}finally{
			if(cursor!=null)cursor.close();
		}
		
		return darr;
	}
}
