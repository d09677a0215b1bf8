/*
 * Stores download tasks and their byte-range parts in two SQLite tables, t_file and t_file_part,
 * linked by fileId, through one lazily created instance whose constructor creates the tables. Task
 * rows hold the running total of loaded bytes and part rows hold each part's share; addLoadedSize
 * and resetPartProgress change both tables together. Single-task readers return an empty
 * DownloadRecord when nothing matches, while getPartById returns null. Deleting, cancelling or
 * resetting a task also deletes its part rows, and most writes swallow SQL errors, so a failed
 * write leaves no sign.
 */
package com.welrovan.windowsphone8.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welrovan.windowsphone8.download.DownloadProgress;
import com.welrovan.windowsphone8.download.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理下载任务持久化
 */
public class DownloadDao {
	
	/**
	 * The single shared instance; it is created on the first getInstance call and then reused for
	 * the life of the process.
	 */
	private static DownloadDao instance;
	
	/**
	 * Synchronized so two threads calling this first at the same time cannot both build an
	 * instance and both run the table setup.
	 */
	public static synchronized DownloadDao getInstance() {
		if (instance == null) instance = new DownloadDao();
		return instance;
	}
	
	private DownloadDao() {
		// Every public method uses the same shared database, and only this constructor creates the
		// tables, so callers must go through getInstance before any query.
		createTables(LauncherDbHelper.getDatabase());
	}
	
	/**
	 * Both statements use "if not exists", so this runs safely on every start; one catch covers
	 * all three statements, and a failure skips the rest.
	 */
	private static void createTables(SQLiteDatabase db) {
		try {
			StringBuilder sql = new StringBuilder();
			
			// 创建下载任务表
			sql.append("create table if not exists t_file(");
			// INTEGER PRIMARY KEY makes fileId an alias for SQLite's rowid, so an insert that
			// leaves it out gets an id assigned automatically.
			sql.append("fileId INTEGER PRIMARY KEY,");
			sql.append("fileUrl VARCHAR,");
			sql.append("fileSize INTEGER,");
			sql.append("loadedSize INTEGER,");
			sql.append("status INTEGER,");
			sql.append("fileName VARCHAR,");
			sql.append("savePath VARCHAR,");
			sql.append("title VARCHAR,");
			sql.append("iconUrl VARCHAR,");
			sql.append("packageName VARCHAR,");
			sql.append("vsName VARCHAR");
			sql.append(")");
			db.execSQL(sql.toString());
			
			// 创建分块下载表
			sql.setLength(0);
			sql.append("create table if not exists t_file_part(");
			// partId is also a rowid alias, assigned by SQLite because insertPart never supplies
			// it.
			sql.append("partId INTEGER PRIMARY KEY,");
			sql.append("fileId INTEGER,");
			sql.append("startPos INTEGER,");
			sql.append("endPos INTEGER,");
			sql.append("fileSize INTEGER,");
			sql.append("loadedSize INTEGER,");
			sql.append("number INTEGER,");
			sql.append("status INTEGER,");
			sql.append("fileName VARCHAR,");
			sql.append("savePath VARCHAR");
			sql.append(")");
			db.execSQL(sql.toString());
			
			// Runs each time the instance is created, so every task row left with status 2 from an
			// earlier run now carries status 16.
			db.execSQL("update t_file set status = ? where status = ?", 
					new Object[] {16, 2});
		} catch (SQLException ignore) {}
	}
	
	/**
	 * Never returns null: with no matching row it returns a fresh DownloadRecord with default
	 * fields, so callers must inspect the fields to tell a miss from a hit.
	 */
	public DownloadRecord getTaskById(int fileId) {
		
		Cursor cursor = null;
		
		DownloadRecord task = new DownloadRecord();
		
		SQLiteDatabase db = LauncherDbHelper.getDatabase();

		try {
			cursor = db.query("t_file", null, "fileId = ?", 
					new String[] {Integer.toString(fileId)}, null, null, "");
			
			// Only the first row is read; fileId is the primary key, so at most one row can match.
			if (cursor.moveToNext()) {
				task.setId(cursor.getInt(cursor.getColumnIndexOrThrow("fileId")));
				task.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("fileUrl")));
				task.setTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
				task.setDownloadedSize(cursor.getLong(cursor.getColumnIndexOrThrow("loadedSize")));
				task.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				task.setDirectory(cursor.getString(cursor.getColumnIndexOrThrow("savePath")));
				task.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
				task.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				task.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("iconUrl")));
				task.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("packageName")));
				task.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("vsName")));
			}
		} catch (IllegalArgumentException e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return task;
	}
	
	/**
	 * Same mapping and empty-record-on-miss behaviour as getTaskById, matched on the URL text
	 * instead of the id.
	 */
	public DownloadRecord getTaskByUrl(String fileUrl) {
		
		Cursor cursor = null;
		
		DownloadRecord task = new DownloadRecord();
		
		SQLiteDatabase db = LauncherDbHelper.getDatabase();

		try {
			cursor = db.query("t_file", null, "fileUrl = ?", 
					new String[] {fileUrl}, null, null, "");
			
			if (cursor.moveToNext()) {
				task.setId(cursor.getInt(cursor.getColumnIndexOrThrow("fileId")));
				task.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("fileUrl")));
				task.setTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
				task.setDownloadedSize(cursor.getLong(cursor.getColumnIndexOrThrow("loadedSize")));
				task.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
				task.setDirectory(cursor.getString(cursor.getColumnIndexOrThrow("savePath")));
				task.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
				task.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
				task.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("iconUrl")));
				task.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("packageName")));
				task.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("vsName")));
			}
		} catch (IllegalArgumentException e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return task;
	}
	
	/**
	 * Builds an optional filter from two inputs. With status 3, packageName 0 and containStatus
	 * false, the filter is "status != ?" with argument "3". With status 0 and packageName 0, the
	 * filter is null and every row is returned.
	 */
	public List<DownloadRecord> queryTasks(int status, int packageName, boolean containStatus) {
		
		Cursor cursor = null;
		
		String queryFilter = null;
		String compareSign = "=";
		String[] queryFilterArgs = null;
		
		List<DownloadRecord> files = new ArrayList<DownloadRecord>();
		
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		// containStatus only matters when status is non-zero; with status 0 the comparison sign is
		// never used.
		if (containStatus == false) compareSign = "!=";
		
		if (status != 0) {
			queryFilter = "status " + compareSign + " ? ";
			queryFilterArgs = new String[] {Integer.toString(status)};
		}
		
		// A positive packageName adds "packageName = ?" bound to its decimal text, replacing the
		// status-only filter built above.
		if (packageName > 0) {
			if (status != 0) {
				queryFilter = "status " + compareSign + " ? and packageName = ?";
				queryFilterArgs = new String[] {Integer.toString(status), Integer.toString(packageName)};
			} else {
				queryFilter = "packageName = ?";
				queryFilterArgs = new String[] {Integer.toString(packageName)};
			}
		}
		
		try {
			// No ordering is given, so rows come back in whatever order SQLite chooses.
			cursor = db.query("t_file", null, queryFilter, queryFilterArgs, null, null, null);
			
			// Column indices are looked up once, outside the row loop; a missing column throws
			// here and is not caught.
			int idIndex = cursor.getColumnIndexOrThrow("fileId");
			int nameIndex = cursor.getColumnIndexOrThrow("fileName");
			int pathIndex = cursor.getColumnIndexOrThrow("savePath");
			int sizeIndex = cursor.getColumnIndexOrThrow("fileSize");
			int loadIndex = cursor.getColumnIndexOrThrow("loadedSize");
			int statusIndex = cursor.getColumnIndexOrThrow("status");
			int fileUrlIndex = cursor.getColumnIndexOrThrow("fileUrl");
			int titleIndex = cursor.getColumnIndexOrThrow("title");
			int iconUrlIndex = cursor.getColumnIndexOrThrow("iconUrl");
			int appPackageNameIndex = cursor.getColumnIndexOrThrow("packageName");
			int vsNameIndex = cursor.getColumnIndexOrThrow("vsName");
			

			while (cursor.moveToNext()) {

				DownloadRecord task = new DownloadRecord();

				String packageNameValue = cursor.getString(appPackageNameIndex);
				
				// Applies only when no package filter was given: rows whose packageName is exactly
				// one character, such as "5", are skipped, while null, empty or longer values such
				// as "ab" are kept.
				if (packageName < 1 && !TextUtils.isEmpty(packageNameValue)
						&& packageNameValue.length() < 2) {
					continue;
				}
				
				task.setId(cursor.getInt(idIndex));
				task.setFileName(cursor.getString(nameIndex));
				task.setDirectory(cursor.getString(pathIndex));
				task.setTotalSize(cursor.getLong(sizeIndex));
				task.setDownloadedSize(cursor.getLong(loadIndex));
				task.setStatus(cursor.getInt(statusIndex));
				task.setUrl(cursor.getString(fileUrlIndex)); 
				task.setTitle(cursor.getString(titleIndex)); 
				task.setIconUrl(cursor.getString(iconUrlIndex)); 
				task.setPackageName(packageNameValue); 
				task.setVersion(cursor.getString(vsNameIndex));

				files.add(task);
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return files;
	}
	
	/**
	 * Takes the part's loaded bytes off the task total and then zeroes the part. With a task at
	 * 3000 and a part at 1000, the task ends at 2000 and the part at 0. The fileId is taken as
	 * given and not checked against the part's own fileId.
	 */
	public void resetPartProgress(int fileId, int partId) {
		
		DownloadProgress progress = getPartById(partId);
		
		// A missing part or one with nothing loaded needs no change, so neither table is touched.
		if (progress != null && progress.getPosition() > 0) {
			SQLiteDatabase db = LauncherDbHelper.getDatabase();
			
			db.execSQL("update t_file set loadedSize = loadedSize - ? where fileId = ?", 
					new Object[] {progress.getPosition(), fileId});
			
			db.execSQL("update t_file_part set loadedSize = 0 where partId = ?", new Object[] {partId});
		}
	}
	
	/**
	 * Adds size to the task total and to the part in the same call, so the task's loadedSize grows
	 * by the same amount as the part's.
	 */
	public void addLoadedSize(int fileId, int partId, long size) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		// Polls every 10 ms while isDbLockedByCurrentThread reports true; an interrupt is printed
		// and polling continues.
		while (db.isDbLockedByCurrentThread()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The two updates are separate statements with no transaction around them, and an
		// exception from either is swallowed.
		try {
			db.execSQL("update t_file set loadedSize = loadedSize + ? where fileId = ?", 
					new Object[] {size, fileId});
			
			db.execSQL("update t_file_part set loadedSize = loadedSize + ? where partId = ?", 
					new Object[] {size, partId});
		}catch (Exception e) {}
	}
	
	public void updateFileSize(int fileId, long fileSize) { 
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			db.execSQL("update t_file set fileSize = ? where fileId = ?", 
					new Object[] {fileSize, fileId});
		}catch (SQLException ignore) {
		}
	}
	
	/**
	 * 插入一条分块下载进度记录
	 */
	public void insertPart(DownloadProgress progress) {
		// Maps DownloadProgress fields to columns: groupId to fileId, offset to startPos,
		// endOffset to endPos, limit to fileSize, position to loadedSize, sourceType to number and
		// flags to status. getPartsByFileId and getPartById read them back the same way, so all
		// three must change together.
		ContentValues values = new ContentValues();
		
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		values.clear();
		values.put("fileName", progress.getFileName());
		values.put("savePath", progress.getDirectory());
		values.put("fileId", progress.getGroupId());
		values.put("startPos", progress.getOffset());
		values.put("endPos", progress.getEndOffset());
		values.put("fileSize", progress.getLimit());
		values.put("loadedSize", progress.getPosition());
		values.put("number", progress.getSourceType());
		values.put("status", progress.getFlags());

		// The new partId is not returned, and SQLiteDatabase.insert signals failure by returning
		// -1 rather than throwing, so a failed insert goes unnoticed here.
		db.insert("t_file_part", null, values);
	}
	
	/**
	 * 插入下载任务记录
	 */
	public void insertTask(DownloadRecord task) {
		ContentValues values = new ContentValues();
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			// Deletes any earlier row with the same URL, and its parts, first, so this path leaves at
			// most one task per URL. getTaskByUrl relies on that for its single-row read.
			db.execSQL("delete from t_file_part where fileId in (select fileId from t_file where fileUrl = ?)",
					new String[] {task.getUrl()});
			// Must run after the part delete above, because that subquery finds the fileIds
			// through these t_file rows; reversing the order would leave orphaned part rows.
			db.execSQL("delete from t_file where fileUrl = ?", new String[] {task.getUrl()});
		}catch (SQLException ignore) {
		}
		
		values.clear();
		// fileId is not put, so SQLite assigns it. A re-added URL may get the deleted row's
		// fileId back, whose parts were deleted above.
		values.put("fileUrl", task.getUrl());
		values.put("fileSize", task.getTotalSize());
		values.put("loadedSize", task.getDownloadedSize());
		values.put("status", task.getStatus());
		values.put("fileName", task.getFileName());
		values.put("savePath", task.getDirectory());
		values.put("title", task.getTitle());
		values.put("iconUrl", task.getIconUrl());
		values.put("packageName", task.getPackageName());
		values.put("vsName", task.getVersion());
		
		// The assigned fileId is dropped here; a caller that needs it can read it back with
		// getTaskByUrl.
		db.insert("t_file", null, values);
	}
	
	public void deleteTaskByPath(String savePath, String fileName) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();

		try {
			// Removes the task row, and its part rows, only when both the path and the name match.
			db.execSQL("delete from t_file_part where fileId in (select fileId from t_file where savePath = ? and fileName = ?)",
					new Object[] {savePath, fileName});
			// As in insertTask, the part rows go first because their subquery finds the fileIds
			// through the task row deleted here.
			db.execSQL("delete from t_file where savePath = ? and fileName = ?", new Object[] {savePath, fileName});
		}catch (SQLException ignore) {
		}
	}
	
	/**
	 * Uses the same filter rules as queryTasks, but it has no one-character packageName skip, so
	 * the count can be larger than the list queryTasks returns for the same arguments.
	 */
	public int countTasks(int status, int packageName, boolean complement) {
		
		Cursor cursor = null;
		int counts = 0;
		
		String sql = "";
		String compareSign = "=";
		String[] filterArgs = null;

		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		// complement false switches the status test to "!=", as containStatus does in queryTasks.
		if (complement == false) compareSign = "!=";
		 
		if (status != 0) {
			sql = " where status " + compareSign + " ? ";
			filterArgs = new String[] {Integer.toString(status)};
		}
		
		if (packageName > 0) {
			if (status != 0) {
				sql = " where status " + compareSign + " ? and packageName = ?";
				filterArgs = new String[] {Integer.toString(status), Integer.toString(packageName)};
			} else {
				sql = " where packageName = ?";
				filterArgs = new String[] {Integer.toString(packageName)};
			}
		}
		
		try {
			// The count is aliased as counts so getColumnIndexOrThrow can find it; any error
			// leaves counts at 0.
			cursor = db.rawQuery("select count(*) counts from t_file" + sql, filterArgs);
			if (cursor.moveToFirst()) {
				counts = cursor.getInt(cursor.getColumnIndexOrThrow("counts"));
			}
		} catch (Exception ignore) {
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return counts;
	}
	
	/**
	 * Keeps the task row with status 8 and its old sizes, but removes every part row for it.
	 */
	public void cancelTask(int fileId) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			db.execSQL("update t_file set status = ? where fileId = ?", 
					new Object[] {8, fileId});
			db.execSQL("delete from t_file_part where fileId = ?", new Object[] {fileId}); 
		} catch (Exception ignore) {
		}
	}
	
	public void setTaskStatus(int fileId, int status) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		try {
			db.execSQL("update t_file set status = ? where fileId = ?", 
					new Object[] {status, fileId});
		}catch (SQLException ignore) {
		}
	}
	
	/**
	 * Parts come back sorted by number ascending; any exception ends the read early and returns
	 * the rows gathered so far, which may be an empty list.
	 */
	public List<DownloadProgress> getPartsByFileId(int fileId) {
		
		Cursor cursor = null;
		
		List<DownloadProgress> records = new ArrayList<DownloadProgress>();
		
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			cursor = db.query("t_file_part", null, "fileId = ?", 
					new String[] {Integer.toString(fileId)}, null, null, " number asc");
			
			int pathIndex = cursor.getColumnIndexOrThrow("savePath");
			int numberIndex = cursor.getColumnIndexOrThrow("number");
			int sizeIndex = cursor.getColumnIndexOrThrow("fileSize");
			int loadIndex = cursor.getColumnIndexOrThrow("loadedSize");
			int fileIdIndex = cursor.getColumnIndexOrThrow("fileId");
			int partIdIndex = cursor.getColumnIndexOrThrow("partId");
			int startPosIndex = cursor.getColumnIndexOrThrow("startPos");
			int fileNameIndex = cursor.getColumnIndexOrThrow("fileName");
			int statusIndex = cursor.getColumnIndexOrThrow("status");
			int endPosIndex = cursor.getColumnIndexOrThrow("endPos");
			
			while (cursor.moveToNext()) {
				DownloadProgress record = new DownloadProgress();
				record.setTaskId(cursor.getInt(partIdIndex));
				record.setFileName(cursor.getString(fileNameIndex));
				record.setDirectory(cursor.getString(pathIndex));
				record.setGroupId(cursor.getInt(fileIdIndex));
				record.setOffset(cursor.getLong(startPosIndex));
				record.setEndOffset(cursor.getLong(endPosIndex));
				record.setLimit(cursor.getLong(sizeIndex));
				record.setSourceType(cursor.getInt(numberIndex));
				record.setPosition(cursor.getLong(loadIndex));
				record.setFlags(cursor.getInt(statusIndex));
				records.add(record);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return records;
	}
	
	/**
	 * Returns null when no part matches, which resetPartProgress checks for; unlike
	 * getPartsByFileId, query errors are not caught.
	 */
	public DownloadProgress getPartById(int partId) {
		
		Cursor cursor = null;
		
		DownloadProgress record = null;
		
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			cursor = db.query("t_file_part", null, "partId = ?", 
					new String[] {Integer.toString(partId)}, null, null, "");
			
			if (cursor.moveToNext()) {
				record = new DownloadProgress();
				record.setTaskId(cursor.getInt(cursor.getColumnIndexOrThrow("partId")));
				record.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
				record.setDirectory(cursor.getString(cursor.getColumnIndexOrThrow("savePath")));
				record.setGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("fileId")));
				record.setOffset(cursor.getLong(cursor.getColumnIndexOrThrow("startPos")));
				record.setEndOffset(cursor.getLong(cursor.getColumnIndexOrThrow("endPos")));
				record.setLimit(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
				record.setSourceType(cursor.getInt(cursor.getColumnIndexOrThrow("number")));
				record.setPosition(cursor.getLong(cursor.getColumnIndexOrThrow("loadedSize")));
				record.setFlags(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		
		return record;
	}
	
	/**
	 * Only the part's status column changes; its loaded bytes and the task row are left as they
	 * are.
	 */
	public void markPartCompleted(int partId) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			db.execSQL("update t_file_part set status = 1 where partId = ?", new Object[] {partId});
		}catch (SQLException ignore) {
		}
	}
	
	/**
	 * Parts are matched on fileId directly, so the delete order does not matter here; if the first
	 * delete throws, the part rows stay.
	 */
	public void deleteTaskById(int fileId) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			db.execSQL("delete from t_file where fileId = ?", new Object[] {fileId});
			db.execSQL("delete from t_file_part where fileId = ?", new Object[] {fileId});
		}catch (SQLException ignore) {
		}
	}
	
	/**
	 * Sets status 16, the same value the startup sweep assigns, zeroes both sizes and removes all
	 * part rows, while keeping the URL, name and path.
	 */
	public void resetTask(int fileId) {
		SQLiteDatabase db = LauncherDbHelper.getDatabase();
		
		try {
			db.execSQL("update t_file set status = ?, fileSize = 0, loadedSize = 0 where fileId = ?", 
					new Object[] {16, fileId});
			
			db.execSQL("delete from t_file_part where fileId = ?", new Object[] {fileId});
		}catch (SQLException ignore) {
		}
	}
}
